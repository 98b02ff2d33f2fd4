/*
 * Turns touch gestures on the player into actions: a tap shows one of two panels and notifies the
 * activity, a long press opens the channel menu, and scrolls are split by direction and screen
 * half. Horizontal scrolls seek, show controls or swipe depending on static ChannelList flags,
 * vertical scrolls on the right half switch channel, and vertical scrolls on the left half set the
 * music volume and show it in a label that hides two seconds after the last change. Activity calls
 * go through callback, which is cast to PlayerActivity.GestureHandler and skipped while null.
 */
package app.menu;

import android.media.AudioManager;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.player.activity.MyApplication;
import com.player.activity.PlayerActivity;

import app.channel.ChannelList;
import setting.MySettings;

public class PlayerGestureListener implements GestureDetector.OnGestureListener {
    /**
     * Read from the music stream at each touch down, then moved by onScroll in fractions of a
     * step, so small scroll events add up.
     */
    public static float currentVolume = 0;
    /**
     * Set by onDown and cleared at the end of every onScroll, so seeking and channel switching act
     * on only the first scroll event of a touch; static, so every instance shares it.
     */
    public static boolean scrolling = false;
    public PlaybackControls guidePanel;
    public KeyHandler listPanel;
    public ChannelMenu channelMenu;
    /**
     * Created on the thread that builds this listener, which needs a Looper; the volume label's
     * hide task is posted here.
     */
    public Handler handler = new Handler();
    public AudioManager audioManager;
    public TextView volumeLabel;
    /**
     * Made lazily on the first volume change and then reused, so removeCallbacks can cancel the
     * pending hide before it is posted again.
     */
    public Runnable hideTask;
    /**
     * Read once in the constructor; the upper clamp for currentVolume and the divisor for the
     * shown percent.
     */
    public int maxVolume;
    /**
     * Not set by the constructor; every use casts it to PlayerActivity.GestureHandler, and a null
     * value skips those activity calls.
     */
    public GestureCallback callback;
    /**
     * Source chars for decodeSlice; the code reads slices [0,5), [5,9) and [9,10).
     */
    private static short[] encodedKeys = {-26438, 1147, 31530, -4514, -26444, -23109, 16210, -11779, 17540, 9400};

    public PlayerGestureListener(PlaybackControls guidePanel, KeyHandler listPanel, ChannelMenu channelMenu, PlayerControls playerControls, TextView volumeLabel) {

        this.guidePanel = guidePanel;
        this.listPanel = listPanel;
        this.channelMenu = channelMenu;
        this.volumeLabel = volumeLabel;
        // Needs MyApplication.appContext to be set before this constructor runs.
        this.audioManager = (AudioManager) MyApplication.appContext.getSystemService(decodeString(decodeSlice(0, 5, 4552)).intern());
        this.maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

    }

    // XORs the chars of encodedKeys in [start, end) with the given key.
    private static String decodeSlice(int start, int end, int key) {
        // end must not be below start, or the array size is negative.
        char[] chars = new char[(end - start)];
        for (int count = 0; count < end - start; count++) {
            chars[count] = (char) (encodedKeys[start + count] ^ key);
        }
        return new String(chars);
    }    private static String decodeString(String input) { StringBuilder result = new StringBuilder(); char[] chars = input.toCharArray(); for (int i = 0; i < chars.length; i++) { switch (i % 4) { case 0: result.append((char) (chars[i] ^ 0x38913)); break; case 1: result.append((char) (chars[i] ^ 0x583815c6)); break; case 2: result.append((char) (chars[i] ^ 0xd9686a86)); break; default: result.append((char) (~chars[i])); break; } } return result.toString(); }

    public void hideVolumeLabel() {
        // GONE rather than INVISIBLE, so the label also gives up its layout space.
        volumeLabel.setVisibility(View.GONE);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        scrolling = true;
        // Starting from the stream's real level makes each scroll build on changes made elsewhere,
        // such as with hardware keys.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press always opens the channel menu without focus on the category list.
        channelMenu.focusCategoriesOnShow = false;
        channelMenu.show();
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        if (scrolling) {
            // Horizontal only when strictly larger; a tie goes to the vertical branches.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                // distanceX is the previous x minus the current x, so a positive value means the
                // finger moved left.
                if (distanceX > 0 && callback != null) {
                    PlayerActivity.GestureHandler gestureHandler = (PlayerActivity.GestureHandler) callback;
                    // While refreshing, a swipe seeks only if downloading, the seek-back view is
                    // hidden and playlistText is empty; otherwise it only shows the controls.
                    if (ChannelList.isRefreshing) {
                        if (ChannelList.isDownloading && !gestureHandler.activity.playerView.isShowSeekBack() && ChannelList.playlistText.isEmpty()) {
                            gestureHandler.activity.seekForward();
                        } else {
                            gestureHandler.activity.showControls();
                        }
                    } else {
                        PlayerActivity.onSwipeLeft(gestureHandler.activity);
                    }
                } else if (callback != null) {
                    PlayerActivity.GestureHandler gestureHandler = (PlayerActivity.GestureHandler) callback;
                    if (ChannelList.isRefreshing) {
                        if (ChannelList.isDownloading && !gestureHandler.activity.playerView.isShowSeekBack() && ChannelList.playlistText.isEmpty()) {
                            gestureHandler.activity.seekBackward();
                        } else {
                            gestureHandler.activity.showControls();
                        }
                    } else {
                        PlayerActivity.onSwipeRight(gestureHandler.activity);
                    }
                }
            } else if (downEvent.getX() > ScreenMetrics.screenSize.x / 2) {
                // distanceY > 0 means the finger moved up, which goes to the next channel unless
                // the reverse switch style is on.
                if (distanceY > 0) {
                    if (MySettings.get().isReverseSwitchStyle() && callback != null) {
                        PlayerActivity.switchPrevious(((PlayerActivity.GestureHandler) callback).activity);
                    } else if (callback != null) {
                        PlayerActivity.switchNext(((PlayerActivity.GestureHandler) callback).activity);
                    }
                } else {
                    if (!MySettings.get().isReverseSwitchStyle()) {
                        if (callback != null) {
                            PlayerActivity.switchPrevious(((PlayerActivity.GestureHandler) callback).activity);
                        }
                    } else if (callback != null)
                        PlayerActivity.switchNext(((PlayerActivity.GestureHandler) callback).activity);
                }

            }
        }
        // A vertical scroll on the left half of the screen changes the music volume.
        if (Math.abs(distanceX) < Math.abs(distanceY) && downEvent.getX() < ScreenMetrics.screenSize.x / 2) {
            // With maxVolume 15 and height 1080, 40 px moves the volume by 40*45/1080 = 1.67 steps;
            // the stream gets the whole steps.
            currentVolume = (currentVolume + distanceY * 3 * maxVolume / ScreenMetrics.screenSize.y);
            // Clamping the stored float keeps it in 0..maxVolume, so scrolling past either end
            // builds up no extra travel to undo.
            currentVolume = Math.min(maxVolume, currentVolume);
            currentVolume = Math.max(0, currentVolume);
            // The cast drops the fraction, so the stream changes only when a whole step is
            // crossed; flag 0 shows no system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolume, 0);
            // Size is 1.5 times unitWidth in pixels: on a 1920-wide display, 38 * 3 / 2 = 57 px.
            volumeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.unitWidth * 3 / 2);
            // The cast applies before the multiply: volume 7.9 with maxVolume 15 shows 7*100/15 =
            // 46.
            volumeLabel.setText(new StringBuilder(decodeString(decodeSlice(5, 9, -17573)).intern()).append((int) currentVolume * 100 / maxVolume).append(decodeString(decodeSlice(9, 10, -21106)).intern()).toString());
            volumeLabel.setVisibility(View.VISIBLE);
            if (hideTask == null) {
                hideTask = new VolumeLabelHider(this);
            } else {
                handler.removeCallbacks(hideTask);
            }
            // Each volume scroll restarts the 2000 ms delay.
            handler.postDelayed(hideTask, 2000);
        }
        // Cleared even when no branch acted, so the rest of the touch only adjusts volume until
        // the next onDown.
        scrolling = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The ShiJi list style setting chooses which panel a tap opens; the guide panel's pinned
        // flag is cleared before it is shown.
        if (!MySettings.get().isShiJiListStyle()) {
            guidePanel.pinned = false;
            guidePanel.show();
        } else {
            listPanel.show();
        }
        if (callback != null) {
            PlayerActivity.onSingleTap(((PlayerActivity.GestureHandler) callback).activity);
        }
        return false;
    }

    /**
     * Has no abstract methods; callback must still be a PlayerActivity.GestureHandler, since every
     * use above casts it to that type.
     */
    public interface GestureCallback {
        private static String decodeCallbackName(String s) { StringBuilder r = new StringBuilder(); char[] c = s.toCharArray(); for (int i = 0; i < c.length; i++) { switch (i % 4) { case 0: r.append((char) (c[i] ^ 0x3de28)); break; case 1: r.append((char) (c[i] ^ 0x585525dc)); break; case 2: r.append((char) (c[i] ^ 0x1dac7d91)); break; default: r.append((char) (~c[i])); break; } } return r.toString(); }
    }
}
