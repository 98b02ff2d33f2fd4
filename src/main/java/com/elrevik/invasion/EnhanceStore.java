/*
 * Keeps the accepted plugins both by name and in order, and dispatches activity lifecycle events
 * by reflection to those that are ActivityEnhancePlugin instances. The constructor resolves a
 * table from event name to the matching ActivityEnhancePlugin method once.
 * onActivityLifecycleCallback then walks the plugin list, and lifecycle checks the host class
 * before invoking. Event names and method names come from slices of encodedData decoded at run
 * time.
 */
package com.elrevik.invasion;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.elrevik.invasion.plugin.ActivityEnhancePlugin;
import com.elrevik.invasion.plugin.EnhancePlugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class EnhanceStore {

    static private short[] encodedData = {15162, 7876, -22306, -8933, 15152, 7883, -22295, -8948, 15153, 61, 9667, -27687, -6628, 55, 9676, -27666, -6645, 54, 3270, 10552, -24781, -5392, 3290, 10531, -24820, -5392, 3277, 4155, 13765, -31793, -2532, 4155, 13787, -31764, -2547, 4144, 15060, 7978, -22237, -8986, 15054, 7991, -22250, -8989, 8069, 14971, -29583, -1630, 8075, 14951, -29610, -1613, 8078, 4204, 13714, -31857, -2470, 4208, 13704, -31815, -2480, 4218, 13721, -31825};

    static private String decodeChars(int start, int end, int key) {
        char[] text = new char[end-start];
        for (int i = 0; i < end-start; i++) {
            text[i] = (char) ((char)(encodedData[start+i]) ^ key);
        }
        return new String(text);
    }

    static private String decodeText(String text) {
        StringBuilder decrypted = new StringBuilder();
        char[] encrypted = text.toCharArray();
        for(int i=0; i<encrypted.length; i++) {
            switch(i%4) {
                case 0: decrypted.append((char) (encrypted[i] ^ 0x519c3)); break;
                case 1: decrypted.append((char) (encrypted[i] ^ 0x59ee3c3c)); break;
                case 2: decrypted.append((char) (encrypted[i] ^ 0xe1d78a0b)); break;
                default: decrypted.append((char) ~encrypted[i]);
            }
        }
        return decrypted.toString();
    }

    /**
     * pluginsByName and plugins hold the same objects: the map gives lookup by name, and the list
     * keeps registration order for dispatch.
     */
    private final Map<String, EnhancePlugin<?>> pluginsByName = new ArrayMap<>();
    private final List<EnhancePlugin<?>> plugins             = new ArrayList<>();
    /**
     * Maps event name to reflected method. The first entry takes an Activity and a Bundle; the
     * others take only an Activity.
     */
    private final Map<String, Method>    methodsByName       = new ArrayMap<>();

    EnhanceStore() {
        try {
            // The key and the method name for this entry come from different slices. For the five
            // later entries, one decoded name serves as both key and method name.
            Method method = ActivityEnhancePlugin.class.getMethod(decodeText(decodeChars(9, 18, 6545)).intern(), Activity.class, Bundle.class);
            methodsByName.put(decodeText(decodeChars(0, 9, 8854)).intern(), method);
            String[] methodNames = {decodeText(decodeChars(18, 27, 5482)).intern(), decodeText(decodeChars(27, 36, 2455)).intern(), decodeText(decodeChars(36, 44, 9080)).intern(), decodeText(decodeChars(44, 53, 1577)).intern(), decodeText(decodeChars(53, 64, 2496)).intern()};

            for (String methodName : methodNames) {
                method = ActivityEnhancePlugin.class.getMethod(methodName, Activity.class);
                methodsByName.put(methodName, method);
            }

            for (Method m : methodsByName.values()) {
                m.setAccessible(true);
            }
        } catch (Exception e) {
            if (Planet.DEFAULT.isLoggable()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts a plugin only when its name is not yet in the map and isCompatible returns true, so
     * a repeated name or plugin is skipped. Returns the full list: with A and B registered, the
     * input [A2 named A, C] adds only C and returns [A, B, C].
     */
    List<EnhancePlugin<?>> filterAndRegister(List<EnhancePlugin<?>> plugins) {
        EnhancePlugin<?> oldPlugin;
        String pluginName;
        for (EnhancePlugin<?> plugin : plugins) {
            boolean added = false;
            pluginName = plugin.pluginName();
            oldPlugin = pluginsByName.get(pluginName);
            if (oldPlugin != plugin && oldPlugin == null && plugin.isCompatible()) {
                pluginsByName.put(pluginName, plugin);
                added = true;
            }
            if (added) {
                this.plugins.add(plugin);
            }
        }
        return this.plugins;
    }

    @SuppressWarnings("unchecked")
    <T> EnhancePlugin<T> findPlugin(String pluginName) { return (EnhancePlugin<T>) pluginsByName.get(pluginName); }

    /**
     * args[0] must be a non-null activity of the plugin's host class or a subclass; otherwise, or
     * when the event has no method, nothing happens. args is passed whole to invoke, so its length
     * must match the method: two for the Activity-and-Bundle entry and one for the others.
     */
    void lifecycle(String event, ActivityEnhancePlugin<?> plugin, Object... args) {
        if (args.length < 1) {
            return;
        }

        Class<?> cls = plugin.getHostClass();
        Object activity = args[0];

        if (activity == null || TextUtils.isEmpty(event) || !cls.isAssignableFrom(activity.getClass())) {
            return;
        }

        Method method = methodsByName.get(event);

        if (method == null) {
            return;
        }

        // Exceptions thrown by the plugin arrive wrapped by reflection and are swallowed; they are
        // printed only when the default Planet is loggable.
        try {
            method.invoke(plugin, args);
        } catch (Exception e) {
            if (Planet.DEFAULT.isLoggable()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks the list in registration order and skips plugins of other types.
     */
    void onActivityLifecycleCallback(String event, Object... args) { for (EnhancePlugin<?> plugin : plugins) { if (!(plugin instanceof ActivityEnhancePlugin)) { continue; } lifecycle(event, (ActivityEnhancePlugin<?>) plugin, args); } }

    /**
     * Returns the live list, not a copy.
     */
    List<EnhancePlugin<?>> plugins() { return plugins; }

}
