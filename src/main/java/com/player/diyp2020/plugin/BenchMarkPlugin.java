/*
 * Icon ("bench mark") handling for a channel-list row and for the player screen, exposed through
 * invoke: each call compares func against names rebuilt at call time from the short table by
 * sliceKeyChars, then unscramble, then method. Calls with any other name go to the superclass. In
 * both handled paths setBenchMark draws into an ImageView, and the superclass's hiddenChannel bit
 * flags decide which labels or icons are hidden.
 */
package com.player.diyp2020.plugin;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.l.c.s;

import app.channel.Channel;
import app.menu.ScreenMetrics;

import com.elrevik.diypi.plugin.SpecialBenchMark;
import com.elrevik.diypi.widget.TextDrawable;
import com.player.activity.PlayerActivity;
import com.tvhub.live.R;

public class BenchMarkPlugin extends SpecialBenchMark {
    @Override
    protected void setRandomDrawableSize(TextDrawable.Builder builder) {
        // Multiplying before dividing keeps precision under integer division: iconSize 90 gives
        // 80, and 100 gives 800/9, truncated to 88.
        int dimension = ScreenMetrics.iconSize * 8 / 9;
        builder.height(dimension).width(dimension);
    }

    @Override
    public Object invoke(String func, Object... values) {
        // The values layout is fixed as channel, view holder, then position. A wrong type throws
        // ClassCastException, and a null values[2] throws NullPointerException when unboxed.
        if (method(unscramble(sliceKeyChars(0, 12, 21661)).intern()).equals(func)) {
            Channel channel = (Channel) values[0];
            s.z itemViewHolder = (s.z) values[1];
            int currentPosition = (int) values[2];
            boolean displayInfo = true;
            String channelName = channel.id;
            // A null or empty id skips all view work, but the call still returns true.
            if (!TextUtils.isEmpty(channelName)) {
                View view = itemViewHolder.a_3.findViewById(android.R.id.icon);
                // If a_3 has no view with that id, or the view is not an ImageView, nothing is
                // changed.
                if (view instanceof ImageView) {
                    ImageView icon = (ImageView) view;
                    int result = setBenchMark(icon, channelName, currentPosition);

                    TextView programmeLabel = itemViewHolder.a_3.findViewById(R.id.id013d);
                    // The programme label is hidden only when result is MODE_MATCH and bit 0 of
                    // hiddenChannel is set.
                    displayInfo = (result != MODE_MATCH || (hiddenChannel & 1) == 0);
                    programmeLabel.setVisibility(displayInfo ? View.VISIBLE : View.GONE);

                    boolean titleInvisible = false;
                    TextView titleLabel = itemViewHolder.a_3.findViewById(R.id.id014b);
                    if (titleLabel != null) {
                        // A title label that is already GONE stays GONE on this path. For example,
                        // MODE_MATCH with hiddenChannel 2 hides the title but keeps the programme
                        // label visible.
                        titleInvisible = (result == MODE_MATCH && (hiddenChannel & 2) != 0)
                                || titleLabel.getVisibility() == View.GONE;
                        titleLabel.setVisibility(titleInvisible ? View.GONE : View.VISIBLE);

                        // When a title label exists, this resets displayInfo, so bounds then
                        // depend only on result != MODE_RANDOM.
                        displayInfo = true;
                    }
                    // A result of MODE_NONE leaves the icon's adjustViewBounds setting unchanged.
                    if (result != MODE_NONE) {
                        icon.setAdjustViewBounds(displayInfo && result != MODE_RANDOM);
                    }
                }
            }
            // True is returned whether or not anything was drawn.
            return true;
        } else if (method(unscramble(sliceKeyChars(12, 25, 18491)).intern()).equals(func)) {
            // values[0] must be the elrevik PlayerActivity subtype, or the cast throws.
            PlayerActivity playerActivity = (com.elrevik.diypi.ui.PlayerActivity) values[0];
            // A null icon leaves the screen unchanged.
            ImageView icon = playerActivity.findViewById(android.R.id.icon);
            if (icon != null) {
                boolean hideIcon = (hiddenChannel & HIDDEN_PLAYER_BENCH_MARK) != 0;
                if (hideIcon) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setVisibility(View.VISIBLE);
                    // A position of -1 is passed because the player screen has no list row. The
                    // name comes from the text currently shown in channelNameView.
                    setBenchMark(icon, playerActivity.channelNameView.getText().toString(), -1);
                }
            }

            return true;
        }
        return super.invoke(func, values);
    }

    /**
     * invoke reads slices [0,12) and [12,25), and METHOD_SET_TELEVISION reads [25,38). This table
     * must be declared before that field, because static initializers run in source order.
     */
    private static short[] keys = new short[] {(short) 25809, (short) 11975, (short) 23807, (short) -21728, (short) 25799, (short) 11980, (short) 23784, (short) -21750, (short) 25839, (short) 11971, (short) 23801, (short) -21751, (short) 30839, (short) 12897, (short) 16473, (short) -18544, (short) 30817, (short) 12904, (short) 16456, (short) -18510, (short) 30829, (short) 12919, (short) 16452, (short) -18517, (short) 30826, (short) -31997, (short) -31979, (short) -31996, (short) -31964, (short) -31979, (short) -31972, (short) -31979, (short) -31994, (short) -31975, (short) -31997, (short) -31975, (short) -31969, (short) -31970};

    /**
     * This is built once at class load with a single XOR key and is not passed through unscramble.
     */
    public static String METHOD_SET_TELEVISION = sliceKeyChars(25, 38, -31888);

    @Override
    protected String method(String code) {
        return super.method(code);
    }

    // Builds a string from a slice of the XOR-masked table
    private static String sliceKeyChars(int f2, int t, int key) {
        // Requires 0 <= f2 <= t <= keys.length. Otherwise the array allocation or the indexing
        // throws. Each short is sign-extended, XORed with key, and cut to its low 16 bits by the
        // char cast.
        char[] result = new char[t - f2];

        for (int i = 0; i < (t - f2); i++) {
            result[i] = (char) (keys[f2 + i] ^ key);
        }
        return new String(result);
    }

    /**
     * Output length equals input length, so an empty input gives an empty string.
     */
    private static String unscramble(String scrambled) {

        StringBuilder builder = new StringBuilder();
        char[] strChars = scrambled.toCharArray();

        for (int i = 0; i < strChars.length; i ++) {

            char c;
            // Because of the char cast, only the low 16 bits of each constant matter: 0x303f,
            // 0x7a3f and 0x0816 for positions 0, 1 and 2 mod 4. Position 3 is
            // bitwise-complemented.
            switch (i % 4) {
                case 0:
                    c = strChars[i];
                    c = (char) (c ^ 0x5303f);
                    builder.append(c);
                    break;
                case 1:
                    c = strChars[i];
                    c = (char) (c ^ 0x59fa7a3f);
                    builder.append(c);
                    break;
                case 2:
                    c = strChars[i];
                    c = (char) (c ^ 0x13550816);
                    builder.append(c);
                    break;
                default:
                    c = strChars[i];
                    c = (char)~c;
                    builder.append(c);
            }
        }

        return builder.toString();
    }

    @Override
    public int pluginVersion() {
        // This is a fixed value returned to callers of the plugin API.
        return 102;
    }

}
