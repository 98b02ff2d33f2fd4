/*
 * Static helpers that cast an untyped Object to a concrete settings, view, popup, player or
 * channel-list type and forward a single call, each throwing ClassCastException on a mismatched
 * argument. An instance serves as a popup dismiss listener that resets the menu to its first
 * entry. The shared static current is not read or written here.
 */
package app.menu;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.channel.ChannelList;
import app.data.NetUtils;

import java.util.Map;

import setting.MySettings;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class PlayerHelpers implements PopupWindow.OnDismissListener {
    public static int current;
    private final ChannelMenu controller;

    public PlayerHelpers(ChannelMenu controller) {
        this.controller = controller;
    }

    /**
     * Throws ClassCastException if obj is not a String.
     */
    public static long parseTime(Object obj) {
        return NetUtils.parseTimestamp((String) obj);
    }

    /**
     * Returns a constant port number, independent of any settings.
     */
    public static int getPort() {
        return 8650;
    }

    public static int getAppointment(Object obj, int i) {
        return ((MySettings) obj).getAppointment(i);
    }

    /**
     * Copies j entries of composed starting at offset i, XORing each with k and narrowing it to
     * char; if i + j exceeds the array length, an ArrayIndexOutOfBoundsException is thrown.
     */
    public static String decodeShorts(short[] composed, int i, int j, int k) {
        char[] decomposed = new char[j];
        for (int i1 = 0; i1 < j; i1++) {
            decomposed[i1] = (char) (composed[i + i1] ^ k);
        }
        return new String(decomposed);
    }

    public static void setBackground(Object obj, Object obj2) {
        ((PopupWindow) obj).setBackgroundDrawable((Drawable) obj2);
    }

    public static void scheduleAutoHide(Object obj) {
        ((PlayerControls) obj).scheduleAutoHide();
    }

    public static void releasePlayer(Object obj) {
        ((IMediaPlayer) obj).release();
    }

    public static CharSequence textOf(Object obj) {
        return ((TextView) obj).getText();
    }

    public static void setMargins(Object obj, int i, int i2, int i3, int i4) {
        ((FrameLayout.LayoutParams) obj).setMargins(i, i2, i3, i4);
    }

    public static boolean isNotANumber(double value) {
        return Double.isNaN(value);
    }

    public static Map getChannelMap(Object obj, int i) {
        return ((ChannelList) obj).findChannelPosition(i);
    }

    public static boolean isFocusable(Object obj) {
        return ((View) obj).isFocusable();
    }

    public static boolean usesP2P(Object obj) {
        return ((MySettings) obj).isUseP2P();
    }

    @Override
    public final void onDismiss() {
        controller.resetToFirst();
    }
}
