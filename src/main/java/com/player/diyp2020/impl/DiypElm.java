/*
 * Base element that builds the Embrace plugin list from a JSON configuration supplied by
 * subclasses. plugins reads the text from getConfigJson and collects plugin class names from one
 * array key and per-plugin settings maps from one object key. It then creates each named class
 * that is an EnhancePlugin and passes it the map stored under its pluginName. parseJsonMap and
 * convertJsonValue turn JSON values into plain maps, lists and boxed primitives. Both collections
 * are instance fields, so a second call to plugins on the same object adds the class names again.
 */
package com.player.diyp2020.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;

import com.elrevik.diypi.plugin.SpecialPlugin;
import com.elrevik.invasion.component.BaseElm;
import com.elrevik.invasion.plugin.EnhancePlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class DiypElm extends BaseElm {
    /**
     * Filled by plugins in the order of the JSON array. Names are kept across calls.
     */
    final List<String> pluginClassNames = new ArrayList<>();
    /**
     * Keyed by plugin name, matched later against pluginName(). A later entry for the same key
     * replaces the earlier one.
     */
    final Map<String, Map<String, Object>> configs = new ArrayMap<>();

    abstract String getConfigJson();

    /**
     * Reads the config as Base64 and builds a String from the bytes with the platform default
     * charset. Input that is not Base64 makes Base64.decode throw IllegalArgumentException.
     */
    String decode(String json) {
        byte[] bytes = Base64.decode(json, Base64.DEFAULT);
        return new String(bytes);
    }

    private Map<String, Object> parseJsonMap(JSONObject jsonObject) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            // opt gives null only for a missing key. A JSON null comes back as JSONObject.NULL,
            // which convertJsonValue turns into null, so that key is dropped.
            Object value = jsonObject.opt(key);
            if (value == null) continue;

            value = convertJsonValue(value);
            if (value == null) continue;

            map.put(key, value);
        }
        return map;
    }

    /**
     * Objects and arrays are converted recursively. For example [1, null, {"a":2}] becomes a List
     * of 1 and a Map with a=2, because the JSON null maps to null and is skipped.
     */
    private Object convertJsonValue(Object value) {
        if (value instanceof JSONObject)
            return parseJsonMap((JSONObject) value);
        else if (value instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                Object item = jsonArray.opt(i);
                if (item == null) continue;

                item = convertJsonValue(item);
                if (item != null) list.add(item);
            }
            return list;
        } else if (value instanceof Integer
                || value instanceof Short
                || value instanceof Long
                || value instanceof Float
                || value instanceof Byte
                || value instanceof Boolean
                || value instanceof Double
                || value instanceof Character
                || value instanceof String)
            return value;
        else return null;
    }

    @Override
    public List<EnhancePlugin<?>> plugins(Application app) {

        String configJson = getConfigJson();
        // A null or empty config skips parsing, and the loop below then sees only names already in
        // pluginClassNames.
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject rootObj = new JSONObject(configJson);
                JSONArray pluginArray = rootObj.optJSONArray(unscrambleConfigKey(decodeStringSlice(0, 7, 26477)).intern());
                if (pluginArray != null) {
                    int i, len;
                    for (i = 0, len = pluginArray.length(); i < len; i++) {
                        String className = pluginArray.optString(i);
                        if (!TextUtils.isEmpty(className)) pluginClassNames.add(className);
                    }

                    // Settings are read only when the class-name array exists, so without that
                    // array no configs are loaded.
                    JSONObject configObj = rootObj.optJSONObject(unscrambleConfigKey(decodeStringSlice(7, 14, 28032)).intern());

                    if (configObj != null) {
                        for (Iterator<String> it = configObj.keys(); it.hasNext(); ) {
                            String key = it.next();
                            Object value = configObj.get(key);
                            // Values under the settings key that are not objects are ignored.
                            if (value instanceof JSONObject)
                                configs.put(key, parseJsonMap((JSONObject) value));
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure stops further parsing. Names added before the failure stay, and
                // plugin creation below still runs.
                if (planet().isLoggable()) e.printStackTrace();
            }
        }

        List<EnhancePlugin<?>> list = new ArrayList<>();

        Class<?> clazz;
        EnhancePlugin<?> plugin;
        Map<String, Object> config;
        for (String className : pluginClassNames) {
            if (TextUtils.isEmpty(className)) continue;

            try {
                clazz = pluginClass(className);
                if (EnhancePlugin.class.isAssignableFrom(clazz)) {
                    // newInstance needs an accessible no-argument constructor. A class that fails
                    // here, or in pluginName, is skipped and the remaining classes still load.
                    plugin = (EnhancePlugin<?>) clazz.newInstance();
                    config = configs.get(plugin.pluginName());
                    if (config != null) plugin.setConfigs(config);
                    list.add(plugin);
                }
            } catch (Exception e) {
                if (planet().isLoggable()) e.printStackTrace();
            }
        }
        return list;
    }

    private static Class<?> pluginClass(String className) throws ClassNotFoundException {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The fallback keeps the part from the last dot on and retries it in SpecialPlugin's
            // package, so a.b.Foo is tried as that package plus .Foo. For a name with no dot,
            // substring(-1) throws, and plugins catches this and skips the entry.
            return Class.forName(SpecialPlugin.class.getPackage().getName() + className.substring(className.lastIndexOf('.')));
        }
    }

    /**
     * Decoded through the slices [0,7) and [7,14), which use all 14 entries.
     */
    private static short[] encodedSymbols = {
            31052, 28264, 28349, -26379, 31061, 28266, 28347, 29618, 25734, 25675, -28135, 29624,
            25742, 25686,
    };

    private static String decodeStringSlice(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) arr[i] = (char) (encodedSymbols[start + i] ^ key);
        return new String(arr);
    }

    private static String unscrambleConfigKey(String text) {
        StringBuilder sb = new StringBuilder();
        char[] arr = text.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (arr[i] ^ 0x41e51));
                    break;
                case 1:
                    sb.append((char) (arr[i] ^ 0x58660969));
                    break;
                case 2:
                    sb.append((char) (arr[i] ^ 0x782a09a5));
                    break;
                default:
                    sb.append((char) ~arr[i]);
                    break;
            }
        }
        return sb.toString();
    }

}
