/*
 * Robolectric tests of the playback overlay and its helpers: held seek keys, a touch swipe on
 * volume, moving a catch-up window by days, NetUtils formatting and parsing, and the periodic tick
 * saving a play position. start() launches with one category of two channels. key() sends remote
 * keys straight to PlayerControls, with its overlay view as the source.
 */
package com.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.channel.ChannelList;
import app.data.NetUtils;
import app.menu.PlayerControls;
import app.player.callback.NetSpeedMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import setting.MySettings;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    private PlayerActivity player;
    private PlayerControls controls;

    @Before
    public void start() throws Exception {
        StartTest.addStorageFile("A.txt", "A1,http://127.0.0.1:9/a1\nA2,http://127.0.0.1:9/a2\n");
        player = Robolectric.buildActivity(com.elrevik.diypi.ui.PlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        controls = player.playerControls;
    }

    private void key(int action, int keyCode) {
        controls.onRemoteKey(controls.overlayView, keyCode, new KeyEvent(action, keyCode));
    }

    @Test
    public void heldSeekKeyGrowsTheStepUntilReleased() {
        // The popup must be showing, since the seek keys act on the open overlay.
        player.showControls();
        assertTrue(controls.popup.isShowing());
        long[] steps = new long[5];
        for (int i = 0; i < steps.length; i++) {
            // Five key-downs with no key-up act as a held key, and the step is read after each
            // one.
            key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
            steps[i] = controls.seekStep;
        }
        // The first press gives 37, the step stops growing by the fourth repeat, and the release
        // drops it back to 30.
        assertEquals(37, steps[0]);
        assertEquals(steps[3], steps[4]);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(30, controls.seekStep);
    }

    @Test
    public void seekKeyReleasedWithoutAMediaPlayerKeepsThePlayer() {
        player.showControls();
        // With the player released there is no media player, yet the key-up must still reset the
        // step to 30 without failing.
        player.playerView.release();
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(30, controls.seekStep);
    }

    @Test
    public void leftHalfSwipeOfSmallStepsRaisesTheStreamVolume() {
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        long down = SystemClock.uptimeMillis();
        // x 10 lies in the left half; the finger moves up 5 px every 10 ms for 20 moves, 100 px in
        // all, and lifts at y 200.
        player.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 300, 0));
        for (int i = 1; i <= 20; i++) {
            player.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, 10, 300 - 5 * i, 0));
        }
        player.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 10, 200, 0));
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 5);
    }

    @Test
    public void catchUpWindowMovesByADayAndRebuildsTheAddress() {
        // Seconds, the unit of elapsedTime and lastTimestamp.
        long now = System.currentTimeMillis() / 1000L;
        // elapsedTime starts three days back and lastTimestamp two days back, and the current
        // address is the base that rebuilt addresses start with.
        ChannelList.isDownloading = true;
        ChannelList.playlistText = "";
        ChannelList.playlistName = player.playerView.mediaPlayer.getDataSource();
        ChannelList.elapsedTime = now - 3 * 86400L;
        ChannelList.lastTimestamp = now - 2 * 86400L;
        // Up moves back one day: now minus 3 days becomes now minus 4 days, and the rebuilt
        // address begins with the base address.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(now - 4 * 86400L, ChannelList.elapsedTime);
        String earlier = player.playerView.mediaPlayer.getDataSource();
        assertTrue(earlier.startsWith(ChannelList.playlistName));
        // Two downs add two days, so now minus 4 becomes now minus 2, with a different address.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(now - 2 * 86400L, ChannelList.elapsedTime);
        assertNotEquals(earlier, player.playerView.mediaPlayer.getDataSource());
        // Two more downs would reach now, so the test only asks that elapsedTime is at least now.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(ChannelList.elapsedTime >= now);
    }

    @Test
    public void netUtilsFormatsDurationsAndParsesGuideTimes() {
        // 65 s is one minute and five seconds; 3725 s is 1 h 2 min 5 s, and the hour is shown
        // unpadded in front.
        assertEquals("01:05", NetUtils.formatDuration(65));
        assertEquals("1:02:05", NetUtils.formatDuration(3725));
        // The two times differ by one hour, or 3600, so results are in seconds, and 12:30 gives a
        // whole minute.
        long noon = NetUtils.parseTimestamp("12:30");
        assertEquals(3600L, NetUtils.parseTimestamp("13:30") - noon);
        assertEquals(0, noon % 60);
    }

    @Test
    public void tickSavesThePlayPositionWhenRememberPlayIsOn() {
        MySettings.get().toggleRememberPlay();
        // isRefreshing is set before a single run() of the monitor, which is then expected to save
        // A1's current position because remember-play is on.
        ChannelList.isRefreshing = true;
        new NetSpeedMonitor(player).run();
        assertEquals((int) player.playerView.getCurrentPosition(), MySettings.get().getSeekPos("A1"));
    }
}
