package com.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import app.channel.ChannelList;

import base.app.config.AppConfig;

import com.drarilin.service.P9PService;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import setting.MySettings;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static String request(String path, String form) throws Exception {
        // Writing a form body after setDoOutput makes the request a POST; without a form it is a
        // GET.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:2020" + path).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        shadowOf(Looper.getMainLooper()).idle();
        return body;
    }

    private static PlayerActivity launch() {
        PlayerActivity player = Robolectric.buildActivity(com.elrevik.diypi.ui.PlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @After
    public void stop() {
        // Every launch is expected to serve on the same fixed port, so the server is stopped
        // between tests.
        PlayerActivity.stopWebDiy();
    }

    @Test
    public void webDiyListsUploadsAndDeletesChannelFilesAndReloads() throws Exception {
        StartTest.addStorageFile("News.txt", "Morning,http://127.0.0.1:9/morning.m3u8\n");
        // cacheDir is set once per class loader, which Robolectric shares between tests with their own storage.
        ChannelList.cacheDir = new File(Environment.getExternalStorageDirectory(), AppConfig.DebugLog.getTag()).getPath();
        PlayerActivity player = launch();

        request("/upload", "name=Sports&text=Match%2Chttp%3A%2F%2F127.0.0.1%3A9%2Fm.m3u8");
        assertTrue(ChannelList.categoryNames.contains("Sports"));
        // The /list page is expected to return exactly the JSON export of the channel list.
        assertEquals(ChannelList.exportToJson().toString(), request("/list", null));

        player.guidePanel.show();
        // The last category is selected in the open guide panel before its file is deleted.
        player.guidePanel.selectPosition(PlayerActivity.channels.size() - 1);
        String[] names = new File(ChannelList.cacheDir).list();
        // The delete number is one-based: the position of Sports.txt in the folder listing plus 1,
        // so 1 if it is listed first.
        request("/delete", "number=" + (Arrays.asList(names).indexOf("Sports.txt") + 1));
        assertFalse(ChannelList.categoryNames.contains("Sports"));
        // Deleting closes the panel; center is then sent to the activity and to the panel, which
        // must not fail on the shorter list, and the index page must still name News.
        assertFalse(player.guidePanel.isShowing());
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        player.guidePanel.panelView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(request("/", null).contains("News"));
    }

    @Test
    public void p2pSettingAtStartBindsServicesAndPlaysPreparedStream() throws Exception {
        StartTest.addStorageFile("News.txt", "Morning,http://127.0.0.1:9/morning.m3u8\n");
        MySettings.get().toggleUseP2p();
        PlayerActivity player = launch();

        // With P2P on, launch is expected to bind eight service connections, and the eighth
        // started service is P9PService.
        assertEquals(8, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertEquals(P9PService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().get(7).getComponent().getClassName());
        assertTrue(player.forceTv.running);
        // The tv core keeps the channel's own address, while the player plays streamInfo.
        assertEquals("http://127.0.0.1:9/morning.m3u8", player.tvCore.address);
        assertEquals(player.streamInfo, player.playerView.mediaPlayer.getDataSource());
    }
}
