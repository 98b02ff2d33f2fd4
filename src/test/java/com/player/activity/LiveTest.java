/*
 * Robolectric tests that launch the player activity from two storage channel files and drive it
 * with key presses, settings toggles and the main looper's virtual clock. Every test begins in
 * start(), which sizes a local media file, writes categories A and B through
 * StartTest.addStorageFile and launches, so ChannelList indices start at 0. The tests check
 * channel switching, source fallback, digit entry, a pause kept through a source time-out, and the
 * channel and position restored after a restart.
 */
package com.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import app.channel.ChannelList;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import setting.MySettings;
import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    private ActivityController<com.elrevik.diypi.ui.PlayerActivity> controller;
    private PlayerActivity player;
    private File media;

    @Before
    public void start() throws Exception {
        // A 2,500,000-byte file whose contents are never written; it is played as the local source
        // of channel A2 and later of C1.
        media = new File(RuntimeEnvironment.getApplication().getFilesDir(), "show.ts");
        try (RandomAccessFile file = new RandomAccessFile(media, "rw")) {
            file.setLength(2_500_000);
        }
        // A1 gets two sources joined by '#', the first on port 1, which is expected to fail so the
        // second test can watch the source index move; A2 plays the local file.
        StartTest.addStorageFile("A.txt", "A1,http://127.0.0.1:1/dead#http://127.0.0.1:9/a1b$backup\nA2," + media.getPath() + "\n");
        StartTest.addStorageFile("B.txt", "B1,http://127.0.0.1:9/b1\n");
        player = launch();
    }

    private PlayerActivity launch() {
        controller = Robolectric.buildActivity(com.elrevik.diypi.ui.PlayerActivity.class).setup();
        // Idling the main looper runs what setup posted, so the first channel is already shown
        // when launch returns.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void press(int keyCode) {
        player.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private String shown() {
        return player.channelNameView.getText().toString();
    }

    @Test
    public void upAndDownWrapInsideCategoryOrCrossWhenSwitchingInAll() {
        assertEquals("A1", shown());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("A2", shown());
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_UP);
        // Category A has two channels, so two ups from A2 go to A1 and then wrap back to A2.
        assertEquals("A2", shown());
        MySettings.get().toggleSwitchStyle();
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("A1", shown());
        MySettings.get().toggleSwitchChannelInAll();
        // With the in-all switch on, the channel after A2 is B1 in the next category instead of a
        // wrap back to A1.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("B1", shown());
    }

    @Test
    public void failedSourceMovesToTheNextAndDigitsPickAChannel() throws InterruptedException {
        // Up to 100 rounds of 20 ms real sleep plus 100 ms of looper time wait for the failing
        // first source to be given up.
        for (int i = 0; i < 100 && ChannelList.urlIndex == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, ChannelList.urlIndex);
        // Right from source 1 gives 0, so the index wraps over the two sources.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0, ChannelList.urlIndex);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        IMediaPlayer playing = player.playerView.mediaPlayer;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The same player object after two idle seconds shows that the local file on A2 was not
        // swapped out.
        assertSame(playing, player.playerView.mediaPlayer);

        // Channels are numbered across categories (A1 is 1, A2 is 2, B1 is 3), so digit 3 is
        // expected to land on B1 after three seconds of looper time.
        press(KeyEvent.KEYCODE_3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("B1", shown());
    }

    @Test
    public void sourceTimeOutLeavesAPausedPlayer() throws Exception {
        StartTest.addStorageFile("C.txt", "C1," + media.getPath() + "\n");
        player = launch();
        player.onKeyResult(3, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Playback is toggled after two idle seconds, which pauses the local file.
        player.playerControls.togglePlayback();
        IMediaPlayer paused = player.playerView.mediaPlayer;
        // Eight more seconds must pass without the paused player being replaced or restarted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertSame(paused, player.playerView.mediaPlayer);
        assertFalse(paused.isPlaying());
    }

    @Test
    public void lastChannelAndPositionComeBackAfterRestart() {
        MySettings.get().toggleRememberPlay();
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        MySettings.get().saveSeekPos("A2", 42000);
        controller.pause().stop().destroy();
        // The indices are reset by hand, so A2 can come back only from the remembered setting and
        // not from static state left by the first activity.
        ChannelList.categoryIndex = 0;
        ChannelList.channelIndex = 0;

        player = launch();
        assertEquals("A2", shown());
        assertEquals(42000, player.playerView.startPosition);
    }
}
