/*
 * Provides a Runnable that, when run, writes a debug log line naming the current item of the
 * player's callback together with the stored text. The log tag and the fixed pieces of the message
 * come from one shared short table. Each piece is first XORed with a single key by decodeRange and
 * then passed through the four-key cycle of decodeXorString. The public static helpers cast their
 * Object arguments to concrete view, player, settings or channel types and forward to one call
 * each, so a wrong argument type fails with ClassCastException.
 */
package app.player.ui;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.player.views.RVListView;
import com.player.views.media.IjkVideoView;

import setting.MySettings;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import app.channel.Channel;
import app.media.data.store.model.entry.Entry;
import app.media.data.store.model.entry.holder.Holder;

public class ReportTask implements Runnable {

    public final PlayerState playerState;
    public final String text;
    public final long position;
    public final long duration;
    /**
     * Character source for decodeRange; run reads the four adjacent slices 0–20, 20–22, 22–23 and
     * 23–34, which together cover all 34 entries.
     */
    private static short[] encoded = {-67, 14305, 27475, 21738, -67, 14305, 27458, 21708, -73, 14317, 27460, 21740, -72, 14312, 27481, 21759, -68, 14304, 27408, 21726, -7215, 11136, -13031, -7928, 10598, 30145, 19071, -7879, 10588, 30155, 19062, -7894, 10613, 30166, };
    public static int marker = -1578;

    public ReportTask(PlayerState playerState, String text, long position, long duration) {
        this.playerState = playerState;
        this.text = text;
        this.position = position;
        this.duration = duration;
    }

    public static void saveCategory(Object settings, int index) {
        ((MySettings) settings).saveCategoryIndex(index);
    }

    public static void setTextVisibility(Object textView, int visibility) {
        ((TextView) textView).setVisibility(visibility);
    }

    public static StringBuilder appendString(Object builder, Object value) {
        return ((StringBuilder) builder).append((String) value);
    }

    /**
     * Each output char is data[offset + index] XOR key, cut to its low 16 bits, so a short of -1
     * with key 0 yields 0xFFFF; offset + length must stay within data, and a length of zero gives
     * an empty string.
     */
    public static String decodeShorts(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (data[offset + index] ^ key);
        }
        return new String(chars);
    }

    public static String formatText(Object value) {
        return b.b.k.k.i.g((String) value);
    }

    public static String getNextSource(Object channel) {
        return ((Channel) channel).getNextSource();
    }

    public static ViewGroup.LayoutParams getImageLayoutParams(Object imageView) {
        return ((ImageView) imageView).getLayoutParams();
    }

    public static void setPlayerDisplay(Object player, Object holder) {
        ((IMediaPlayer) player).setDisplay((SurfaceHolder) holder);
    }

    public static int getCode() {
        return 6682;
    }

    public static void setKeepScreen(Object layout, boolean keepOn) {
        ((FrameLayout) layout).setKeepScreenOn(keepOn);
    }

    public static void setCompletionListener(Object videoView, Object listener) {
        ((IjkVideoView) videoView).setOnCompletionListener((IMediaPlayer.OnCompletionListener) listener);
    }

    public static void dispatchViews(Object listener, Object firstView, Object secondView) {
        ((RVListView.Listener) listener).onViewsChanged((View) firstView, (View) secondView);
    }

    public static void setContentLayout(Object activity, int layoutId) {
        ((b.b.k.h) activity).setContentView(layoutId);
    }

    /**
     * The end index is exclusive. Start greater than end makes a negative array size and throws,
     * and end beyond 34 runs past the table.
     */
    private static String decodeRange(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    // Reverses the position-dependent XOR applied to string constants.
    private static String decodeXorString(String input) {
        // The key cycles by position modulo 4, and each int key acts only through its low 16 bits
        // after the char cast, so they work as 0x54a3, 0x9cfe and 0xc04a.
        StringBuilder builder = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            switch (index % 4) {
                case 0:
                    builder.append((char) (chars[index] ^ 0x554a3));
                    break;
                case 1:
                    builder.append((char) (chars[index] ^ 0x59fe9cfe));
                    break;
                case 2:
                    builder.append((char) (chars[index] ^ 0x1849c04a));
                    break;
                default:
                    // Every fourth char has all 16 bits inverted, so 0x0041 becomes 0xFFBE; the
                    // mask drops the sign bits that XOR with -1 sets.
                    builder.append((char) ((chars[index] ^ -1) & 65535));
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    public void run() {
        // The callback must be a Holder or this cast throws. Only its item field is read.
        PlayerState.Callback callback = this.playerState.callback;
        Holder.Item item = ((Holder) callback).item;
        // With no current item, nothing is logged.
        if (item != null) {
            // The message is a decoded prefix, the item's name, a decoded separator, the stored
            // text and a decoded suffix. The item must also be an Entry.
            Log.d(decodeXorString(decodeRange(23, 34, -18962)).intern(), new StringBuilder(decodeXorString(decodeRange(0, 20, -21638)).intern()).append(((Entry) item).getName()).append(decodeXorString(decodeRange(20, 22, -18594)).intern()).append(this.text).append(decodeXorString(decodeRange(22, 23, -26137)).intern()).toString());
        }
    }
}
