/*
 * Robolectric tests that open the channel menu over the player activity and apply its rows. They
 * check that each kind of row reaches its setting, that the channel-list dialog loads a new list,
 * and that a wrong password keeps the settings. start() writes two one-channel categories,
 * launches, idles the looper and shows the menu; choose() then picks a group and row through the
 * menu's static indices.
 */
package com.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import app.channel.ChannelCategory;
import app.channel.ChannelList;
import app.menu.ChannelMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import setting.MySettings;
import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private PlayerActivity player;
    private ChannelMenu menu;

    @Before
    public void start() throws Exception {
        StartTest.addStorageFile("A.txt", "A1,http://127.0.0.1:9/a1\n");
        StartTest.addStorageFile("B.txt", "B1,http://127.0.0.1:9/b1\n");
        player = Robolectric.buildActivity(com.elrevik.diypi.ui.PlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        menu = player.channelMenu;
        menu.show();
    }

    /**
     * groupIndex and optionIndex are static, so every call sets both; the adapter is rebuilt for
     * the new group before the row index is set and the action applied.
     */
    private void choose(int group, int row) {
        ChannelMenu.groupIndex = group;
        menu.rebuildAdapter();
        ChannelMenu.optionIndex = row;
        menu.applyMenuAction();
    }

    @Test
    public void eachKindOfRowReachesItsSetting() {
        // Group 1 row 2 is expected to store screen scale 2 and to size the player's first child
        // view to a 16:9 ratio, within 0.01.
        choose(1, 2);
        assertEquals(2, MySettings.get().getScreenScale());
        ViewGroup.LayoutParams surface = player.playerView.getChildAt(0).getLayoutParams();
        assertEquals(16f / 9, (float) surface.width / surface.height, 0.01f);
        IMediaPlayer before = player.playerView.mediaPlayer;
        // Changing the codec is expected to build a new media player object instead of reusing the
        // old one.
        choose(2, 1);
        assertEquals(1, MySettings.get().getMediaCodec());
        assertNotSame(before, player.playerView.mediaPlayer);
        // The row number itself is what gets saved: row 4 gives a time-out of 4.
        choose(3, 4);
        assertEquals(4, MySettings.get().getTimeOut());
        boolean shown = MySettings.get().isShowTime();
        choose(8, 0);
        assertEquals(!shown, MySettings.get().isShowTime());
        choose(7, 1);
        // The EPG row saves the label text of the chosen row as the address.
        assertEquals(ChannelMenu.optionLabels.get(1), MySettings.get().getEpgUrl());
        // Added so that group 6 has an address at row 0 to save.
        ChannelMenu.channelUrls.add("http://127.0.0.1:9/list.txt");
        choose(6, 0);
        assertEquals(ChannelMenu.channelUrls.get(0), MySettings.get().getChannelUrl());
        // Row 2 of group 6 is expected to leave the address that row 0 saved.
        choose(6, 2);
        assertEquals(ChannelMenu.channelUrls.get(0), MySettings.get().getChannelUrl());

        // Group 4 rows are category names; hiding the first must drop it from the channel data,
        // which the menu and the activity hold as the same object.
        String category = menu.groups.get(4).items.get(0);
        choose(4, 0);
        assertTrue(MySettings.get().isCategoryHide(category));
        assertSame(PlayerActivity.channels, menu.channelData);
        for (ChannelCategory each : PlayerActivity.channels) {
            assertFalse(category.equals(each.categoryName));
        }
    }

    @Test
    public void channelUrlDialogLoadsTheNewList() throws Exception {
        File list = new File(player.getFilesDir(), "list.txt");
        Files.write(list.toPath(), "Served,http://127.0.0.1:9/s\n".getBytes(StandardCharsets.UTF_8));
        // The dialog's view is the text field for the list address, and a local file path is typed
        // into it.
        PlayerActivity.onFirstToolItem(player);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(list.getPath());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list loads asynchronously, so the loop sleeps real time and idles the looper up to
        // 100 times until the first category has channels.
        for (int i = 0; i < 100 && PlayerActivity.channels.get(0).channels.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(list.getPath(), MySettings.get().getChannelUrl());
        assertEquals("Served", PlayerActivity.channels.get(0).channels.get(0).id);
    }

    @Test
    public void wrongClearPasswordKeepsTheSettings() {
        MySettings.get().toggleShowTime();
        EditText word = new EditText(player);
        word.setText("not the password");
        // The dialog argument is null and is not used on this wrong-password path; a wrong word
        // keeps show-time on and shows a toast.
        menu.onClearConfirm(word, null, DialogInterface.BUTTON_POSITIVE);
        assertTrue(MySettings.get().isShowTime());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }
}
