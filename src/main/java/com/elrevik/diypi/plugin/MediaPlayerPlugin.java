/*
 * Appends one extra media-codec choice to a settings option and, when that choice is selected,
 * supplies an IjkExoMediaPlayer for the player activity. updateSetting must run first: it records
 * the index the new item will take and then appends it. invoke later compares the current Settings
 * codec with that recorded index. Names and method keys are rebuilt through sliceKeyChars and then
 * decodeMediaText, except the two public constants, which use only the first step.
 */
package com.elrevik.diypi.plugin;

import android.app.Activity;
import android.os.Bundle;

import com.elrevik.diypi.plugin.internal.BaseActivitySettingsPlugin;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.settings.Settings;
import com.elrevik.diypi.ui.PlayerActivity;

import java.util.Collections;
import java.util.List;

import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;

public class MediaPlayerPlugin extends BaseActivitySettingsPlugin<PlayerActivity> {

    /**
     * A single fixed label is appended to the codec option. singletonList rejects any add or
     * remove.
     */
    private final List<String> optionItems = Collections.singletonList(decodeMediaText(sliceKeyChars(0, 5, 9883)).intern());

    /**
     * -1 means no item has been appended yet. invoke creates a player only when getMediaCodec
     * equals this value.
     */
    private int mediaCodecIndex = -1;

    private static short[] encodedStrings = {
        -3472, 2866, 5323, 20615, -30169, -19530, 19199, 21790, -26378, -19551,
        19176, 21803, -26373, -19532, 19188, 21790, -26395, 32045, -31666, -25689,
        22034, 32046, -31670, -25679, 22085, 32027, -31660, -10635, -8497, -9087,
        11227, -25099, -25116, -25101, -25097, -25118, -25101, -25146, -25094, -25097,
        -25105, -25101, -25116, -9187, -9178, -9159, -9120, -9186, -9182, -9169,
        -9161, -9173, -9156
    };

    /**
     * Built from entries 31 to 42 with a single XOR, with no second pass, unlike the names used in
     * invoke and pluginName.
     */
    public static String METHOD_CREATE_PLAYER = sliceKeyChars(31, 43, -25194);
    public static String PLUGIN_NAME = sliceKeyChars(43, 53, -9138);

    // Builds a string from a slice of the encoded table, XOR-ed with the given key.
    private static String sliceKeyChars(int n, int i, int i2) {
        char[] cArr = new char[i - n];
        for (int i3 = 0; i3 < i - n; i3++) {
            cArr[i3] = (char) (encodedStrings[n + i3] ^ i2);
        }
        return new String(cArr);
    }

    // Second decoding pass: rotating XOR keys by character position.
    private static String decodeMediaText(String str) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x3d4bd));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x58542de5));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0x1d563213));
                    break;
                default:
                    sb.append((char) (charArray[i] ^ 65535));
                    break;
            }
        }
        return sb.toString();
    }

    public MediaPlayerPlugin() {
        setHostClass(PlayerActivity.class);
    }

    @Override
    public Object invoke(String methodName, Object... args) {
        // Only a matching method name enters this branch. Other names, and a first argument that
        // is not an Integer, fall through to super.invoke.
        if (decodeMediaText(sliceKeyChars(5, 17, 26472)).intern().equals(methodName)) {
            // Null or empty args leave type null, which fails the instanceof check and falls
            // through to super.
            Object type = args != null && args.length >= 1 ? args[0] : null;
            if (type instanceof Integer) {
                int playerType = (int) type;
                Activity activity = getHost();
                // All four checks must pass: the host exists, it is not finishing, the player type
                // is 0, and the selected codec equals the appended index. If any check fails, null
                // is returned without asking super.
                if (null != activity && !activity.isFinishing() && playerType == 0
                    && Settings.get().getMediaCodec() == mediaCodecIndex) {
                    return new IjkExoMediaPlayer(activity);
                }
                return null;
            }
        }
        return super.invoke(methodName, args);
    }

    @Override
    public boolean updateSetting(SettingOption option) {
        String optionName = option.name;
        String specialName = decodeMediaText(sliceKeyChars(27, 31, -29909)).intern();
        if (!specialName.equals(optionName)) {
            return false;
        }
        // Read before addItems so it holds the new item's index. For example, with 3 existing
        // children the item lands at index 3, and getMediaCodec must return 3 to select it.
        mediaCodecIndex = option.getChildSize();
        option.addItems(optionItems);
        // Returns false for any other option, so each option object is modified at most once per
        // matching call.
        return true;
    }

    @Override
    public void onCreated(PlayerActivity host, Bundle savedInstanceState) {
        super.onCreated(host, savedInstanceState);
        init(host);
    }

    @Override
    public int pluginVersion() {
        return 102;
    }

    @Override
    public String pluginName() {
        // Rebuilt through both decoding steps on every call rather than cached.
        return decodeMediaText(sliceKeyChars(17, 27, -22077)).intern();
    }
}
