/*
 * Collects static one-call wrappers that cast Object arguments to player, view, window, animation,
 * list, string and core types, then forward a single call. It also holds a short-array decoder and
 * an abstract typeface callback. The two instance post methods queue a Runnable on the Handler
 * they are given, or on a new main-looper Handler when that argument is null. One of them forwards
 * a Typeface to the subclass's onTypefaceLoaded; the other only checks the type of this. Each cast
 * wrapper throws ClassCastException when given an argument of the wrong type.
 */
package app.drawable;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import app.compat.widget.TextHelper;

import com.player.activity.PlayerActivity;
import com.zalmemex.engine.TVCore;

import java.util.ArrayList;


import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class PlayerHelpers {
    /**
     * Static, so one value is shared by every caller in the process. It starts as true.
     */
    public static boolean enabled = true;

    /**
     * Only a PlayerActivity instance is accepted; any other object throws ClassCastException.
     */
    public static void callPlayerActivity(Object activity) {
        PlayerActivity.replayChannel((PlayerActivity) activity);
    }

    /**
     * XORs length entries, starting at start, with key. start plus length must not exceed the
     * array length, or the loop throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeShorts(short[] array, int start, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (array[start + i] ^ key);
        }
        return new String(chars);
    }

    public static void setScreenOnWhilePlaying(Object player, boolean screenOn) {
        ((IMediaPlayer) player).setScreenOnWhilePlaying(screenOn);
    }

    public static void dismissPopup(Object popup) {
        ((PopupWindow) popup).dismiss();
    }

    /**
     * Raw ArrayList access. index must lie in the range from 0 to size - 1.
     */
    public static Object getListItem(Object list, int index) {
        return ((ArrayList) list).get(index);
    }

    /**
     * Always returns false.
     */
    public static boolean isSupported() {
        return false;
    }

    public static int getViewHeight(Object view) {
        return ((ViewGroup) view).getHeight();
    }

    /**
     * Both arguments are cast to String before concatenation, so a null argument appears as the
     * text "null" rather than throwing.
     */
    public static String combineStrings(Object first, Object second) {
        return (String) first + (String) second;
    }

    /**
     * address must be a String or null; any other type throws ClassCastException.
     */
    public static void startCore(Object core, Object address) {
        ((TVCore) core).start((String) address);
    }

    public static long getDuration(Object player) {
        return ((IMediaPlayer) player).getDuration();
    }

    /**
     * InterruptedException is passed to the caller rather than handled here.
     */
    public static void sleep(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    public static void setRepeatCount(Object animation, int count) {
        ((Animation) animation).setRepeatCount(count);
    }

    public static void addViewToWindow(Object windowManager, Object view, Object params) {
        ((WindowManager) windowManager).addView((View) view, (ViewGroup.LayoutParams) params);
    }

    /**
     * Position-based decoder: three XOR constants for indices 0 to 2 (mod 4), and a complement at
     * index 3 (mod 4).
     */
    private static String decodeText(String str) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.toCharArray().length; i++) {

            switch (i % 4) {
                case 0:
                    builder.append((char) (str.toCharArray()[i] ^ 250886));
                    break;
                case 1:
                    builder.append((char) (str.toCharArray()[i] ^ 1481889737));
                    break;
                case 2:
                    builder.append((char) (str.toCharArray()[i] ^ 470261854));
                    break;
                default:
                    builder.append((char) (~str.toCharArray()[i]));
            }
        }
        return builder.toString();
    }

    /**
     * Subclasses receive the typeface on the thread of the Handler used by postTypefaceLoaded.
     */
    public abstract void onTypefaceLoaded(Typeface typeface);

    /**
     * Returns as soon as the Runnable is queued. The check in run happens later, on the handler's
     * thread.
     */
    public final void postNullCheck(final int i, Handler handler) {
        Handler postHandler;
        if (handler == null) {
            postHandler = new Handler(Looper.getMainLooper());
        } else {
            postHandler = handler;
        }
        postHandler.post(new Runnable() {
            private static String decodeText(String str) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < str.toCharArray().length; i++) {

                    switch (i % 4) {
                        case 0:
                            builder.append((char) (str.toCharArray()[i] ^ 227950));
                            break;
                        case 1:
                            builder.append((char) (str.toCharArray()[i] ^ 1479328573));
                            break;
                        case 2:
                            builder.append((char) (str.toCharArray()[i] ^ 1383795197));
                            break;
                        default:
                            builder.append((char) (~str.toCharArray()[i]));
                    }
                }
                return builder.toString();
            }

            @Override
            public void run() {
                // only checks that this callback is a TypefaceCallback
                if ((TextHelper.TypefaceCallback) PlayerHelpers.this == null) {
                    throw null;
                }
            }
        });
    }

    /**
     * The typeface is captured in the Runnable, and onTypefaceLoaded runs later on the handler's
     * looper. A null handler sends the call to the main thread.
     */
    public final void postTypefaceLoaded(final Typeface typeface, Handler handler) {
        Handler postHandler;
        if (handler == null) {
            postHandler = new Handler(Looper.getMainLooper());
        } else {
            postHandler = handler;
        }
        postHandler.post(new Runnable() {
            private static String decodeText(String str) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < str.toCharArray().length; i++) {

                    switch (i % 4) {
                        case 0:
                            builder.append((char) (str.toCharArray()[i] ^ 170171));
                            break;
                        case 1:
                            builder.append((char) (str.toCharArray()[i] ^ 1455100865));
                            break;
                        case 2:
                            builder.append((char) (str.toCharArray()[i] ^ -1416213719));
                            break;
                        default:
                            builder.append((char) (~str.toCharArray()[i]));
                    }
                }
                return builder.toString();
            }

            @Override
            public void run() {
                PlayerHelpers.this.onTypefaceLoaded(typeface);
            }
        });
    }
}
