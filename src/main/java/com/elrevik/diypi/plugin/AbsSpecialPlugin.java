/*
 * Base class for sub-plugins hosted by PlayerActivity and driven by a composite owner. Names are
 * rebuilt at runtime from a short table. sliceKeyChars XORs a range of the table with one key, and
 * decodeText then applies a per-position XOR. isNotSpecial compares an option name with one such
 * string, and method joins a subclass-supplied prefix, a decoded separator and a suffix. The
 * application context is held once onAppInit runs.
 */
package com.elrevik.diypi.plugin;

import android.app.Application;
import android.content.Context;

import com.elrevik.diypi.plugin.internal.BaseActivitySettingsPlugin;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.ui.PlayerActivity;

abstract class AbsSpecialPlugin extends BaseActivitySettingsPlugin<PlayerActivity> {

    /**
     * Null until onAppInit stores the Application, so subclasses must not read it before then.
     */
    protected Context context;

    private static short[] encodedStrings = {
        -32639, 15646, 23158, 19849, -14422, 11559, 4891, -13166, 7195
    };

    /**
     * Computed once at class load from table indices 5 to 8, with a single XOR pass and no
     * decodeText step.
     */
    protected static String PARENT_MENU_NAME = sliceKeyChars(5, 9, 20302);

    // Builds a string from a slice of the encoded table, XOR-ed with the given key.
    private static String sliceKeyChars(int n, int i, int i2) {
        // The range is half-open, [n, i). If i is less than n this throws
        // NegativeArraySizeException, and an index past the table throws
        // ArrayIndexOutOfBoundsException.
        char[] cArr = new char[i - n];
        for (int i3 = 0; i3 < i - n; i3++) {
            cArr[i3] = (char) (encodedStrings[n + i3] ^ i2);
        }
        return new String(cArr);
    }

    // Second decoding pass: rotating XOR keys by character position.
    private static String decodeText(String str) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // The key cycles every four characters, and the cast to char keeps only the low 16
            // bits of each XOR result.
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x303cb));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x56da8068));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0x15b73889));
                    break;
                default:
                    sb.append((char) (charArray[i] ^ 65535));
                    break;
            }
        }
        return sb.toString();
    }

    protected boolean isNotSpecial(SettingOption option) {
        String optionName = option.name;
        // The string is rebuilt on every call, and equals compares by content. A null option name
        // gives true, which means not special.
        String specialName = decodeText(sliceKeyChars(0, 4, -7901)).intern();
        return  !specialName.equals(optionName);
    }

    protected AbsSpecialPlugin() {
        setHostClass(PlayerActivity.class);
    }

    @Override
    public void onAppInit(Application context) {
        super.onAppInit(context);
        this.context = context;
    }

    protected String method(String methodSuffix) {
        // prefixMethod is abstract, so a subclass whose prefixMethod throws makes this method
        // throw as well.
        return prefixMethod() + decodeText(sliceKeyChars(4, 5, -15294)).intern() + methodSuffix;
    }

    protected abstract String prefixMethod();
}
