/*
 * Composite plugin. setConfigs reads a list of names from its config, builds at most one
 * AbsSpecialPlugin per recognised name, and passes each one its own sub-map. Later calls fan out:
 * invoke returns the first non-null sub-plugin result, newSetting lets every sub-plugin update one
 * shared parent option, and onSettingClicked forwards to the sub-plugin at the clicked position.
 * Lifecycle callbacks run super first and then each sub-plugin in list order. setConfigs must
 * therefore run before the other calls for any sub-plugin to take part.
 */
package com.elrevik.diypi.plugin;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.ui.PlayerActivity;
import com.elrevik.invasion.Embrace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpecialPlugin extends AbsSpecialPlugin {

    /**
     * Holds non-empty, unique names. Names that are unrecognised or whose plugin cannot be built
     * are skipped but stay here, so this list can be longer than specialPlugins.
     */
    private final List<String> configuredNames = new ArrayList<>();
    /**
     * Kept in config order. onSettingClicked indexes into this list by position.
     */
    private final List<AbsSpecialPlugin> specialPlugins = new ArrayList<>();

    @Override
    public Object invoke(String methodName, Object... args) {
        // The first sub-plugin returning a non-null result wins
        for (AbsSpecialPlugin specialPlugin : specialPlugins) {
            // A null result counts as not handled, so the next sub-plugin is asked.
            Object result = specialPlugin.invoke(methodName, args);
            if (null != result)
                return result;
        }
        return super.invoke(methodName, args);
    }

    @Override
    public SettingOption newSetting() {
        // Empty only when no usable names were configured, in which case the base option is
        // returned instead.
        if (configuredNames.isEmpty())
            return super.newSetting();
        SettingOption parent = new SettingOption(decodeSpecialText(sliceKeyChars(0, 4, -5122)).intern());
        for (AbsSpecialPlugin specialPlugin : specialPlugins) {
            // Every sub-plugin updates the same parent in list order, and their return values are
            // ignored.
            specialPlugin.updateSetting(parent);
        }
        return parent;
    }

    @Override
    public boolean onSettingClicked(SettingOption option, int which) {
        if (isNotSpecial(option)) {
            return super.onSettingClicked(option, which);
        }
        // A position of -1 returns false without touching the sub-plugin list.
        if (which == -1)
            return false;
        // The position indexes specialPlugins directly and must be below its size. The same value
        // is passed on to the sub-plugin.
        return specialPlugins.get(which).onSettingClicked(option, which);
    }

    @Override
    protected String prefixMethod() {
        // The composite has no prefix of its own, so calling method on it throws.
        throw new IllegalArgumentException();
    }

    @Override
    public void setConfigs(Map<String, ?> configs) {
        super.setConfigs(configs);
        // Null configs leave both lists as they were.
        if (null == configs)
            return;
        // Create a sub-plugin for each configured name; empty, duplicate or unknown names are dropped
        Object nameList = configs.get(decodeSpecialText(sliceKeyChars(15, 20, 25191)).intern());
        if (nameList instanceof List) {
            // Names are appended, and the HashSet below is new on each call.
            configuredNames.addAll((Collection<String>) nameList);
            Set<String> names = new HashSet<>();
            for (Iterator<String> it = configuredNames.iterator(); it.hasNext(); ) {
                String name = it.next();
                // HashSet.add returns false on a repeat, so only the first occurrence of a name
                // survives. Null, empty and repeated names are removed from configuredNames.
                if (TextUtils.isEmpty(name) || !names.add(name)) {
                    it.remove();
                    continue;
                }
                AbsSpecialPlugin specialPlugin;
                Map<String, ?> localConfigs = getConfigs();
                if (name.equals(decodeSpecialText(sliceKeyChars(20, 36, 28169)).intern())) {
                    specialPlugin = new SpecialTelecastDownload();
                } else if (name.equals(decodeSpecialText(sliceKeyChars(36, 45, 19453)).intern())) {
                    Object ownConfig;
                    // The implementation class is given in the plugin's own config, as a Class or a class name
                    if ((ownConfig = getConfigs().get(name)) instanceof Map) {
                        Object implClass = ((Map<?, ?>) ownConfig).get(decodeSpecialText(sliceKeyChars(45, 50, 28017)).intern());
                        if (implClass != null) {
                            try {
                                Class clazz;
                                // A Class value is used as given, a String is loaded with
                                // Class.forName, and any other type skips the name.
                                if (implClass instanceof Class)
                                    clazz = (Class) implClass;
                                else if (implClass instanceof String)
                                    clazz = Class.forName((String) implClass);
                                else
                                    continue;
                                // Only classes assignable to SpecialBenchMark are created, through
                                // their no-argument constructor.
                                if (SpecialBenchMark.class.isAssignableFrom(clazz))
                                    specialPlugin = (AbsSpecialPlugin) clazz.newInstance();
                                else
                                    continue;
                            } catch (Exception ex) {
                                // Any failure to load or create the class skips the name. The
                                // stack trace prints only when isLoggable is true.
                                if (Embrace.planet().isLoggable())
                                    ex.printStackTrace();
                                continue;
                            }
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
                // The plugin is added before its config is applied, so it stays even when no Map
                // sub-config exists for its name.
                specialPlugins.add(specialPlugin);
                Object subConfig = localConfigs.get(name);
                if (subConfig instanceof Map)
                    specialPlugin.setConfigs((Map<String, ?>) subConfig);
            }
        }
    }

    @Override
    public void onAppInit(Application context) {
        super.onAppInit(context);
        // Sub-plugins receive the Application after the composite stores it, in list order.
        for (AbsSpecialPlugin specialPlugin : specialPlugins) {
            specialPlugin.onAppInit(context);
        }
    }

    @Override
    public void onCreated(PlayerActivity host, Bundle savedInstanceState) {
        super.onCreated(host, savedInstanceState);
        for (AbsSpecialPlugin specialPlugin : specialPlugins) {
            specialPlugin.onCreated(host, savedInstanceState);
        }
    }

    @Override
    public void onDestroyed(PlayerActivity host) {
        super.onDestroyed(host);
        for (AbsSpecialPlugin specialPlugin : specialPlugins) {
            specialPlugin.onDestroyed(host);
        }
    }

    private static short[] encodedStrings = {
        -8167, -21323, -24872, 18260, -7294, -28375, 31954, 30094, -7294, -28367,
        31936, 30147, -7240, -28384, 31945, 2944, 30989, -27400, -25099, 2970,
        2003, 30066, -26465, -28269, 2020, 30070, -26496, -28286, 1987, 30072,
        -26492, -28264, 2027, 30072, -26478, -28270, 8753, 20614, -17047, -19359,
        8731, 20654, -17050, -19344, 8728, 1180, 30211, -25622, -27907, 1164, -7663,
        -7668, -7651, -7659, -7669, -3952, -3925, -3916, -3859, -3952, -3917, -3930,
        -3936, -3926, -3934, -3921
    };

    // Builds a string from a slice of the encoded table, XOR-ed with the given key.
    private static String sliceKeyChars(int n, int i, int i2) {
        char[] cArr = new char[i - n];
        for (int i3 = 0; i3 < i - n; i3++) {
            cArr[i3] = (char) (encodedStrings[n + i3] ^ i2);
        }
        return new String(cArr);
    }

    // Second decoding pass: rotating XOR keys by character position.
    private static String decodeSpecialText(String str) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x4698e));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x58821b1e));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0xbc16f6fa));
                    break;
                default:
                    sb.append((char) (charArray[i] ^ 65535));
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Built from table indices 50 to 54 with a single XOR pass.
     */
    public static String CONFIG_SPECIAL_ITEMS = sliceKeyChars(50, 55, -7560);

    public static String PLUGIN_NAME = sliceKeyChars(55, 66, -3901);

    @Override
    public int pluginVersion() {
        return 102;
    }

    @Override
    public String pluginName() {
        // Rebuilt through both decoding steps on every call.
        return decodeSpecialText(sliceKeyChars(4, 15, -30113)).intern();
    }
}
