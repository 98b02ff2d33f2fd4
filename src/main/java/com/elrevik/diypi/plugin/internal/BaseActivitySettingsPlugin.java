/*
 * Gives Activity enhancement plugins default implementations of every SettingsPlugin method, so a
 * subclass overrides only the ones it needs. By default no option is supplied, since newSetting
 * returns null, and click and update calls return false.
 */
package com.elrevik.diypi.plugin.internal;

import android.app.Activity;

import com.elrevik.diypi.adapter.ViewHolder;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.invasion.component.BaseActivityEnhancePlugin;

/**
 * Activity plugins which provide settings can extend this class.
 * 
 */
public abstract class BaseActivitySettingsPlugin<T extends Activity> extends BaseActivityEnhancePlugin<T>
		implements SettingsPlugin {
    
    private static String decodeBaseActivitySettingsString(String input) {
        StringBuilder str = new StringBuilder();
        char[] chars = input.toCharArray();
        // decrypt
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    str.append((char) (chars[i] ^ 0x47ce7));
                    break;
                case 1:
                    str.append((char) (chars[i] ^ 0x588dec2c));
                    break;
                case 2:
                    str.append((char) (chars[i] ^ 0xec437c5d));
                    break;
                default:
                    str.append((char) ~chars[i]);
                    break;
            }
        }

        return str.toString();
    }


	@Override
	public SettingOption newSetting() {
		return null;
	}

	/**
	 * Left empty, so nothing is bound to the view holder unless a subclass overrides this.
	 */
	@Override
	public void displaySetting(ViewHolder vh, SettingOption so, int position) {

	}

	@Override
	public boolean onSettingClicked(SettingOption so, int position) {
		return false;
	}

	@Override
	public boolean updateSetting(SettingOption so) {
		return false;
	}

}
