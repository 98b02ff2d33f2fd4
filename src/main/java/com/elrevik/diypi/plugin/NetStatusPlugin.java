/*
 * Samples total received bytes about once a second while PlayerActivity is visible, and calls
 * host.replay() when throughput stays under the current level's floor for too many ticks in a row.
 * A settings option lists the levels, and a click calls applyLevel, which picks a threshold,
 * restarts the Handler tick and stores the level. onCreated builds the main-looper Handler and
 * reads back a stored level, so it must run before any other handler use. onResumed and onStopped
 * start and stop the ticks through the stopped flag.
 */
package com.elrevik.diypi.plugin;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.elrevik.diypi.adapter.ViewHolder;
import com.elrevik.diypi.plugin.internal.BaseActivitySettingsPlugin;
import com.elrevik.diypi.settings.SettingOption;
import com.elrevik.diypi.storage.Storage;
import com.elrevik.diypi.ui.PlayerActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetStatusPlugin extends BaseActivitySettingsPlugin<PlayerActivity> implements
        Handler.Callback {

    private static short[] encodedStrings = {
        25876, -21290, 12843, 16244, -4973, -4256, 12845, 18070, 11370, 8501,
        -3374, -3807, 11368, 8501, -29877, 11861, 8970, -3859, -3298, 11863,
        8975, -30348, 13621, 14444, -5237, -6024, 13621, 16782, 10116, 10973,
        -1734, -1335, 10112, 10973, -32605, 1435, 2242, -9435, -10026, 1439,
        2247, -23876, 15050, 14225, -7050, -6267, 15048, 20083, 9997, 10838, -1615,
        -1470, 9995, 10838, -32728, 9373, 10694, -1503, -1582, 9371, 10691, -31816,
        10491, 9632, -2506, -2641, 10474, -11283, -10659, 2855, 14638, -23196,
        -22485, 31671, 30814, -23183, -22435, 31681, -29609, -32403, 21122, 20842,
        -29646, -32402, 21234, 20842, -29646, -24715, -30255, -16555, -17691,
        26527, 21910, -31056, -29717, 22653, 23524, -31071, 17031, 18231, -26035,
        -22460, -18795, -17422, 26737, 27568, -18808, -17409, 26738, 27597, -18766,
        -17413, 26738, 27627, -18763, -15642, -15651, -15678, -15717, -15621,
        -15664, -15679, -15642, -15679, -15660, -15679, -15680, -15674
    };

    /**
     * Built from table indices 115 to 127 with a single XOR pass.
     */
    public static String PLUGIN_NAME = sliceKeyChars(115, 128, -15691);

    // Builds a string from a slice of the encoded table, XOR-ed with the given key.
    private static String sliceKeyChars(int n, int i, int i2) {
        char[] cArr = new char[i - n];
        for (int i3 = 0; i3 < i - n; i3++) {
            cArr[i3] = (char) (encodedStrings[n + i3] ^ i2);
        }
        return new String(cArr);
    }

    // Second decoding pass: rotating XOR keys by character position.
    private static String decodeNetText(String str) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x522a7));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x59ef2ffb));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0xe354fc67));
                    break;
                default:
                    sb.append((char) (charArray[i] ^ 65535));
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Ten labels, one per list position. Position n is passed to applyLevel as level n, so
     * position 0, which has no threshold entry, turns monitoring off.
     */
    private final List<String> optionNames = Arrays
            .asList(decodeNetText(sliceKeyChars(0, 2, 5824)).intern(), decodeNetText(sliceKeyChars(2, 8, 4287)).intern(),
                    decodeNetText(sliceKeyChars(8, 15, 3838)).intern(), decodeNetText(sliceKeyChars(15, 22, 3265)).intern(),
                    decodeNetText(sliceKeyChars(22, 28, 6055)).intern(), decodeNetText(sliceKeyChars(28, 35, 1302)).intern(),
                    decodeNetText(sliceKeyChars(35, 42, 9993)).intern(), decodeNetText(sliceKeyChars(42, 48, 6234)).intern(),
                    decodeNetText(sliceKeyChars(48, 55, 1437)).intern(), decodeNetText(sliceKeyChars(55, 62, 1549)).intern());

    // Level -> (minimum KB per tick, number of slow ticks before replay)
    private final Map<Integer, Point> levelThresholds = new HashMap<>();

    public NetStatusPlugin() {
        // Keys 1 to 9 form a 3 by 3 grid. x steps 30, 50, 70 every three levels, and y cycles 5,
        // 10, 15, so level 5 gives (50, 10).
        levelThresholds.put(1, new Point(30, 5));
        levelThresholds.put(2, new Point(30, 10));
        levelThresholds.put(3, new Point(30, 15));
        levelThresholds.put(4, new Point(50, 5));
        levelThresholds.put(5, new Point(50, 10));
        levelThresholds.put(6, new Point(50, 15));
        levelThresholds.put(7, new Point(70, 5));
        levelThresholds.put(8, new Point(70, 10));
        levelThresholds.put(9, new Point(70, 15));


        setHostClass(PlayerActivity.class);
    }

    /**
     * Null when monitoring is off. handleMessage checks it before every tick.
     */
    private Point threshold;
    private int level;

    /**
     * Baseline for the next byte delta, reset to 0 when monitoring is off.
     */
    private long lastRxBytes;
    /**
     * Counts consecutive slow ticks. It is reset by a fast tick and after each replay, but not by
     * applyLevel.
     */
    private int stallCount;

    /**
     * Created in onCreated. applyLevel, onResumed and onStopped all dereference it, so calling any
     * of them earlier throws NullPointerException.
     */
    private Handler handler;

    private void applyLevel(int lv) {
        threshold = levelThresholds.get(lv);
        // Clearing any pending tick first keeps at most one tick chain alive when the level
        // changes.
        handler.removeMessages(4131);
        // Any level without an entry, such as 0, a negative value or anything above 9, disables
        // monitoring and stores 0.
        if (threshold == null) {
            level = 0;
            lastRxBytes = 0;
        } else {
            level = lv;
            lastRxBytes = TrafficStats.getTotalRxBytes();
            // The first tick comes after 1024 ms, and handleMessage then reschedules every 1000
            // ms.
            handler.sendEmptyMessageDelayed(4131, 1024);
        }
        // Stored even when the level is unchanged, under a key made by storageKey.
        Storage.putInt(storageKey(decodeNetText(sliceKeyChars(62, 67, 2613)).intern()), level);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void displaySetting(ViewHolder holder, SettingOption option, int position) {
        String optionName = option.name;

        // Only an option whose name matches is styled here. Null, empty or other names return
        // untouched.
        if ((TextUtils.isEmpty(optionName) || !decodeNetText(sliceKeyChars(67, 71, -27417)).intern().equals(optionName))) {
            return;
        }

        int selectColor = Color.parseColor(decodeNetText(sliceKeyChars(71, 78, -30752)).intern());
        int normalColor = Color.parseColor(decodeNetText(sliceKeyChars(78, 87, -20781)).intern());
        // A row is highlighted when its position equals the current level. This works because list
        // positions map one-to-one to levels.
        boolean selected = level == position;

        TextView view = (TextView) holder.getItemView();
        if (selected) {
            // The selected row's child name is wrapped in one decoded character on each side.
            view.setText(decodeNetText(sliceKeyChars(87, 88, -29220)).intern() + option.getChildName(position) + decodeNetText(sliceKeyChars(88, 89, -25735)).intern());
            view.setTextColor(selectColor);
        } else {
            // Only the color is reset for other rows. Their text is left as it was set elsewhere.
            view.setTextColor(normalColor);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 4131) {
            PlayerActivity host = getHost();
            // If the level is off, the host is gone or the plugin is stopped, the chain ends
            // without rescheduling. applyLevel or onResumed starts it again.
            if (threshold != null && host != null && !stopped) {
                final long rxBytes = TrafficStats.getTotalRxBytes();
                // The byte delta since the last tick is converted to KB with integer division. For
                // example, at level 4 (50, 5), 40 KB is below 50, so stallCount goes up by one.
                if ((rxBytes - lastRxBytes) / 1024 < threshold.x)
                    stallCount++;
                else
                    stallCount = 0;
                // The comparison is strictly greater, so y slow ticks are tolerated and the replay
                // fires on tick y+1. At level 4 that is the sixth slow tick in a row.
                if (stallCount > threshold.y) {
                    host.replay();
                    stallCount = 0;
                }
                lastRxBytes = rxBytes;
                handler.sendEmptyMessageDelayed(4131, 1000);
            }
            // The message is consumed even when no new tick is scheduled.
            return true;
        }
        return false;
    }


    @Override
    public SettingOption newSetting() {
        SettingOption option = new SettingOption(decodeNetText(sliceKeyChars(89, 93, -1953)).intern());
        option.addItems(optionNames);
        return option;
    }

    @Override
    public boolean onSettingClicked(SettingOption option, int which) {
        String optionName = option.name;
        if (!decodeNetText(sliceKeyChars(98, 102, 1421)).intern().equals(optionName)) {
            return super.onSettingClicked(option, which);
        }
        // `which` is used directly as the level, so the list position and the level number must
        // stay aligned.
        applyLevel(which);
        return true;
    }

    /**
     * Starts false. It is set in onStopped and cleared in onResumed.
     */
    private boolean stopped;

    @Override
    public void onCreated(PlayerActivity host, Bundle savedInstanceState) {
        super.onCreated(host, savedInstanceState);
        init(host);
        handler = new Handler(Looper.getMainLooper(), this);
        // A missing stored value defaults to 0, so monitoring starts off.
        applyLevel(Storage.getInt(storageKey(decodeNetText(sliceKeyChars(93, 98, -23426)).intern()), 0));
    }

    @Override
    public void onResumed(PlayerActivity host) {
        super.onResumed(host);
        stopped = false;
        // At level 0 nothing is scheduled. Otherwise any queued tick is dropped and a fresh one
        // starts a second later.
        if (level > 0) {
            handler.removeMessages(4131);
            handler.sendEmptyMessageDelayed(4131, 1000);
        }
    }

    @Override
    public void onStopped(PlayerActivity host) {
        super.onStopped(host);
        stopped = true;
        // Pending ticks are dropped, and the stopped flag also makes handleMessage end a chain
        // whose message is already being delivered.
        handler.removeMessages(4131);
    }

    @Override
    public int pluginVersion() {
        return 102;
    }

    @Override
    public String pluginName() {
        return decodeNetText(sliceKeyChars(102, 115, -27551)).intern();
    }
}
