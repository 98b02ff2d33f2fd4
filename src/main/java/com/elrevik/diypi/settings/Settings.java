/*
 * Provides one shared Settings instance that forwards to MySettings and ChannelList for the EPG
 * address, the cache directory and the media codec. addEpgUrl compares against three prefixes
 * built at run time by decodeSlice and decodeSettingsString from the static encodedChars table.
 */
package com.elrevik.diypi.settings;

import android.text.TextUtils;

import app.channel.ChannelList;

import setting.MySettings;

public class Settings {

	private static final Settings instance = new Settings();

	public static Settings get() {
		return instance;
	}

    /**
     * Stores epgUrl only when it is non-empty and starts with the third prefix, and the current
     * stored URL starts with neither of the first two; otherwise nothing changes. The current
     * value is dereferenced without a null check.
     */
    public void addEpgUrl(String epgUrl) {
        String epg = MySettings.get().getEpgUrl();
        if (!TextUtils.isEmpty(epgUrl)) {
            if (!epg.startsWith(decodeSettingsString(decodeSlice(0, 7, -26926)).intern())
                    && !epg.startsWith(decodeSettingsString(decodeSlice(7, 15, -23764)).intern())
                    && epgUrl.startsWith(decodeSettingsString(decodeSlice(15, 19, -32446)).intern())) {
				MySettings.get().setEpgUrl(epgUrl);
			}
		}
	}

    public String getExternalDir() {
        return ChannelList.cacheDir;
	}

	/**
	 * @deprecated Please use {@link #getExternalDir()} instead
	 */
	@Deprecated
	public String getExternalTelecastDir() {
		return getExternalDir();
	}

    public int getMediaCodec() {
		return MySettings.get().getMediaCodec();
	}
    
    /**
     * Nineteen entries, read as slices [0,7), [7,15) and [15,19), each XORed with its own key in
     * addEpgUrl.
     */
    private static short[] encodedChars = {9658, 4037, 14982, 26973, 9704, 3998, 15069, 4164, 14907, 3960, 23715, 4191, 14965, 3875, 23804, 12842, 6229, 11542, 32461};

    private static String decodeSlice(int from, int to, int key) {
        char[] chars = new char[to - from];
        for (int i = 0; i < to - from; i++) {
            chars[i] = (char)(encodedChars[from + i] ^ key);
        }

        return new String(chars);
    }

    /**
     * Same position-mod-4 scheme as in HttpUtils, with its own constants; each call rebuilds the
     * string, and intern returns the canonical instance.
     */
    private static String decodeSettingsString(String input) {
        StringBuilder str = new StringBuilder();
        char[] chars = input.toCharArray();
        // decrypt
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    str.append((char) (chars[i] ^ 0x3b300));
                    break;
                case 1:
                    str.append((char) (chars[i] ^ 0x58469963));
                    break;
                case 2:
                    str.append((char) (chars[i] ^ 0xe08ac20));
                    break;
                default:
                    str.append((char) ~chars[i]);
                    break;
            }
        }

        return str.toString();
    }

}
