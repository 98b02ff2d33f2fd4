/*
 * Robolectric test of start-up from the login screen to the player, with channels read from a file
 * on external storage, plus the helper that every other activity test uses to prepare that file.
 * addStorageFile clears static channel and menu state, mounts one storage volume and writes the
 * text into the app's folder. The test then follows the intent that the login screen starts.
 */
package com.player.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import app.channel.ChannelList;
import app.data.Initializer;
import app.menu.MenuList;

import base.app.config.AppConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.StorageVolumeBuilder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * The statics reset here outlive a single activity, so a launch after this starts from the
     * first category, channel and source. Files written earlier stay in the folder, so a second
     * call adds a category.
     */
    public static void addStorageFile(String name, String text) throws Exception {
        Initializer.jsonArray = null;
        Initializer.channelUrl = "";
        Initializer.urlList.clear();
        MenuList.instance = null;
        ChannelList.categoryIndex = 0;
        ChannelList.channelIndex = 0;
        ChannelList.urlIndex = 0;
        ChannelList.isDownloading = false;
        ChannelList.isRefreshing = false;
        File root = Environment.getExternalStorageDirectory();
        StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        // The volume list is reset, then one mounted volume is registered at the external storage
        // root.
        shadowOf(storage).resetStorageVolumeList();
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("sd", root, "sd", Process.myUserHandle(), "mounted").build());
        // The folder is named by AppConfig.DebugLog.getTag(), the same folder ShareTest uses as
        // the cache directory.
        File folder = new File(root, AppConfig.DebugLog.getTag());
        folder.mkdirs();
        Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void startReachesPlayerWithChannelsFromStorageFile() throws Exception {
        addStorageFile("News.txt", "Morning,http://127.0.0.1:9/morning.m3u8\nEvening,http://127.0.0.1:9/evening.m3u8\n");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The login screen is expected to start the player activity subclass, and its intent is
        // reused to build the player.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(com.elrevik.diypi.ui.PlayerActivity.class.getName(), next.getComponent().getClassName());

        PlayerActivity player = Robolectric.buildActivity(com.elrevik.diypi.ui.PlayerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // News is the first category name but sits at index 1 of channels, holding both of its
        // channels.
        assertEquals("News", ChannelList.categoryNames.get(0));
        assertEquals(2, PlayerActivity.channels.get(1).channels.size());
        // The shown name and the playing address both come from the current channel: its id and
        // its first URL.
        assertEquals(PlayerActivity.channels.getCurrentChannel().id, player.channelNameView.getText().toString());
        assertEquals(PlayerActivity.channels.getCurrentChannel().urls.get(0), player.playerView.mediaPlayer.getDataSource());
    }
}
