/*
 * Defines what a plugin implements to supply a SettingOption, bind it into a list row at a given
 * position, respond to a click on it, and update it. BaseActivitySettingsPlugin implements every
 * method with defaults.
 */
package com.elrevik.diypi.plugin.internal;

import com.elrevik.diypi.adapter.ViewHolder;
import com.elrevik.diypi.settings.SettingOption;

public interface SettingsPlugin {

	/**
	 * The base implementation returns null, so callers have to allow for a null option.
	 */
	SettingOption newSetting();

	void displaySetting(ViewHolder vh, SettingOption so, int position);

	/**
	 * Returns a boolean result; the base implementation returns false.
	 */
	boolean onSettingClicked(SettingOption so, int position);

	boolean updateSetting(SettingOption so);
    
    private static String decodeSettingsPluginString(String input) {
        StringBuilder str = new StringBuilder();
        char[] chars = input.toCharArray();
        // decrypt
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    str.append((char) (chars[i] ^ 0x53312));
                    break;
                case 1:
                    str.append((char) (chars[i] ^ 0x59fa94c7));
                    break;
                case 2:
                    str.append((char) (chars[i] ^ 0x1361baf0));
                    break;
                default:
                    str.append((char) ~chars[i]);
                    break;
            }
        }

        return str.toString();
    }

}
