/*
 * Wraps one private SharedPreferences file obtained from Embrace.app(), with static getters that
 * take defaults and setters for boolean, int and string values. The file name is rebuilt on each
 * access by decodeSlice over all 16 entries of encodedChars, followed by decodeStorageString. Each
 * setter opens a new editor and calls apply, which updates the in-memory values at once and writes
 * to disk in the background.
 */
package com.elrevik.diypi.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrevik.invasion.Embrace;

public class Storage {

	private static SharedPreferences.Editor newEditor() {
		return getPreferences().edit();
	}

    /**
     * Looks the preferences up on every call, so Embrace.app() must already return a context
     * before any read or write.
     */
    private static SharedPreferences getPreferences() {
        return Embrace.app().getSharedPreferences(decodeStorageString(decodeSlice(0, 16, 3052)).intern(), Context.MODE_PRIVATE);
    }

	public static boolean getBoolean(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public static int getInt(String key, int defValue) {
		return getPreferences().getInt(key, defValue);
	}

	public static String getString(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	/**
	 * apply reports no failure; a get made right after in the same process already sees the new
	 * value.
	 */
	public static void putBoolean(String key, boolean value) {
		newEditor().putBoolean(key, value).apply();
	}

	public static void putInt(String key, int value) {
		newEditor().putInt(key, value).apply();
	}

	public static void putString(String key, String value) {
		newEditor().putString(key, value).apply();
	}
    
    /**
     * Sixteen entries, all decoded as one slice with key 3052; negative values are sign-extended
     * before the XOR, and the char cast keeps the low 16 bits.
     */
    private static short[] encodedChars = {13801, 6952, -29909, -3011, 13794, 6962, -29910, -2966, 13822, 6962, -29848, -2953, 13795, 6974, -29898, -2950};

    private static String decodeSlice(int from, int to, int key) {
        char[] chars = new char[to - from];
        for (int i = 0; i < to - from; i++) {
            chars[i] = (char)(encodedChars[from + i] ^ key);
        }

        return new String(chars);
    }

    private static String decodeStorageString(String input) {
        StringBuilder str = new StringBuilder();
        char[] chars = input.toCharArray();
        // decrypt
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    str.append((char) (chars[i] ^ 0x63e66));
                    break;
                case 1:
                    str.append((char) (chars[i] ^ 0x5b7b10ab));
                    break;
                case 2:
                    str.append((char) (chars[i] ^ 0x45ee80aa));
                    break;
                default:
                    str.append((char) ~chars[i]);
                    break;
            }
        }

        return str.toString();
    }
}
