/*
 * Drives the player's guide panel: playing past programmes, going back to live, booking a later
 * slot and having NetSpeedMonitor fire the booking, fetching guide days over HTTP, toggling
 * favourites, and using the list-style panel. Guide data is built by running WordLookup.parse over
 * a generated day. Most checks read static state shared by ChannelList, PlaybackControls and
 * PlayerActivity, so each test works from that state as the activity leaves it.
 */
package com.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.channel.Channel;
import app.channel.ChannelList;
import app.channel.TimeSlotList;
import app.data.WordLookup;
import app.menu.PlaybackControls;
import app.menu.TelecastItem;
import app.player.callback.NetSpeedMonitor;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import setting.MySettings;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private ActivityController<com.elrevik.diypi.ui.PlayerActivity> controller;
    private PlayerActivity player;

    @Before
    public void start() throws Exception {
        // The A file becomes the category at index 1, holding A1 and A2. Index 0 collects
        // favourites, as the long-press test shows.
        StartTest.addStorageFile("A.txt", "A1,http://127.0.0.1:9/a1\nA2,http://127.0.0.1:9/a2\n");
        launch();
    }

    private void launch() {
        // setup runs the activity up to resumed. Idling afterwards lets posted start-up work
        // finish before the tests read the activity.
        controller = Robolectric.buildActivity(com.elrevik.diypi.ui.PlayerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        player = controller.get();
    }

    /**
     * Gives a channel of category 1 seven identical days of 48 half-hour slots, so every time of
     * day falls in some slot. For i = 47 the line is "23:30,00:00,Show 47": (47+1)/2 % 24 wraps
     * the end hour to 0, and (47+1) % 2 * 30 gives 0 minutes.
     */
    private Channel withGuide(int index) {
        StringBuilder day = new StringBuilder();
        for (int i = 0; i < 48; i++) {
            day.append(String.format("%02d:%02d,%02d:%02d,Show %d\n", i / 2, i % 2 * 30, (i + 1) / 2 % 24, (i + 1) % 2 * 30, i));
        }
        Channel channel = PlayerActivity.channels.get(1).channels.get(index);
        channel.slots = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            channel.slots.add(WordLookup.parse(day.toString()));
        }
        return channel;
    }

    /**
     * Idles first so the panel has laid out its rows, then sends each code as a key-down event
     * straight to the panel view.
     */
    private void panelKey(int... codes) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int code : codes) {
            player.guidePanel.panelView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
    }

    private String playing() {
        return player.playerView.mediaPlayer.getDataSource();
    }

    @Test
    public void okOpensThePanelAndAPastProgrammePlaysBack() {
        Channel channel = withGuide(1);
        // Centre on the player opens the guide panel.
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(player.guidePanel.isShowing());
        // The key sequence ends with day tab 5 and channel index 1 selected, and the final centre
        // plays the chosen slot of that day.
        panelKey(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(5, PlaybackControls.selectedTab);
        assertEquals(1, ChannelList.channelIndex);
        // Playing a past slot sets isDownloading. startTime is the slot start resolved for day 5,
        // and the slot's url becomes playlistText, so the player no longer plays the live address.
        assertTrue(ChannelList.isDownloading);
        TimeSlotList day = channel.slots.get(5);
        int slot = PlaybackControls.slotIndex;
        assertEquals(PlayerActivity.PlaybackCallback.slotTime(5, day.get(slot).start), ChannelList.startTime);
        assertEquals(day.get(slot).url, ChannelList.playlistText);
        assertNotEquals(channel.urls.get(0), playing());
    }

    @Test
    public void todaysSlotsPlayBackGoLiveOrBookAndTheBookingFires() {
        Channel channel = withGuide(0);
        player.guidePanel.show();
        // Index 6 is the day treated as today. The test runs only when the current slot has a slot
        // on each side, so it is skipped in the first and last half hour of the day.
        int current = channel.slots.get(6).getCurrentIndex();
        assumeTrue(current > 0 && current < 47);
        // Clicking an earlier slot starts playback of that slot, clicking the current slot returns
        // to the live address, and clicking a later slot books it instead.
        player.guidePanel.slotAdapter.onSlotClick(current - 1, current, null);
        assertTrue(ChannelList.isDownloading);
        player.guidePanel.slotAdapter.onSlotClick(current, current, null);
        assertFalse(ChannelList.isDownloading);
        assertEquals(channel.urls.get(0), playing());

        player.guidePanel.slotAdapter.onSlotClick(current + 1, current, null);
        MySettings settings = MySettings.get();
        // Appointment value 4 holds the booked slot index, and getAppointTs holds that slot's
        // start on day 6.
        assertEquals(current + 1, settings.getAppointment(4));
        long due = PlayerActivity.PlaybackCallback.slotTime(6, channel.slots.get(6).get(current + 1).start);
        assertEquals(due, settings.getAppointTs());

        // onActionClick with channel 1 selected in the panel moves ChannelList.channelIndex to 1,
        // so the booking below must bring playback back to channel 0.
        PlaybackControls.channelIndex = 1;
        player.guidePanel.onActionClick();
        assertEquals(1, ChannelList.channelIndex);
        player.guidePanel.popup.dismiss();
        // Rewrites the booking with the current time so it is already due, reusing values 1 and 2
        // of the existing booking. One run of NetSpeedMonitor then switches to the booked channel,
        // plays its live address, reopens the guide and resets value 4 to -1.
        settings.setAppointment(settings.getAppointment(1), settings.getAppointment(2), 6, current + 1, System.currentTimeMillis() / 1000L);
        new NetSpeedMonitor(player).run();
        assertEquals(0, ChannelList.channelIndex);
        assertEquals(channel.urls.get(0), playing());
        assertTrue(player.guidePanel.isShowing());
        assertEquals(-1, settings.getAppointment(4));
    }

    @Test
    public void epgFunctionAsksTheGuideForNineDaysAndProgrammeInfoShowsItInTheRows() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Local guide server that records each query and answers every request with one slot,
        // 10:00 to 11:00.
        HttpServer guide = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        guide.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            byte[] body = "10:00,11:00,Show\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        guide.start();
        MySettings.get().setEpgUrl("http://127.0.0.1:" + guide.getAddress().getPort() + "/epg");
        // Turning on the guide list and reloading the channels starts the downloads. The loop
        // waits up to 250 rounds of 20 ms for the second channel to hold nine days.
        MySettings.get().toggleShowEpgList();
        player.reloadChannels();
        Channel channel = PlayerActivity.channels.get(1).channels.get(1);
        for (int i = 0; i < 250 && channel.slots.size() < 9; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        guide.stop(0);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 2);
        // The day two days ahead must be requested for A2 with the ch and date parameters. 18
        // requests matches nine days for each of the two channels.
        assertTrue(asked.contains("ch=A2&date=" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime())));
        assertEquals(18, asked.size());
        assertTrue(channel.slots.get(8).loaded);

        player.guidePanel.show();
        TelecastItem rows = player.guidePanel.channelAdapter;
        // The first row is rebuilt after the toggle. Its programme view stays hidden until
        // toggleEpg turns programme info on.
        TelecastItem.TelecastListener row = (TelecastItem.TelecastListener) rows.a(player.guidePanel.channelList, 0);
        rows.a(row, 0);
        assertEquals(View.GONE, row.programmeView.getVisibility());
        MySettings.get().toggleEpg();
        row = (TelecastItem.TelecastListener) rows.a(player.guidePanel.channelList, 0);
        rows.a(row, 0);
        assertEquals(View.VISIBLE, row.programmeView.getVisibility());
    }

    @Test
    public void longPressMakesAFavouriteThatStaysAfterRestart() {
        Channel channel = PlayerActivity.channels.get(1).channels.get(1);
        player.guidePanel.show();
        PlaybackControls.channelIndex = 1;
        shadowOf(Looper.getMainLooper()).idle();
        // A key event with repeat count 1 acts as a long press on the selected channel, which adds
        // that channel to the favourites at index 0.
        player.guidePanel.panelView.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 1));
        assertTrue(PlayerActivity.channels.get(0).channels.contains(channel));
        // Destroying and relaunching the activity shows that the favourite is restored at
        // start-up.
        controller.pause().stop().destroy();
        launch();
        assertEquals(channel.id, PlayerActivity.channels.get(0).channels.get(0).id);

        player.guidePanel.show();
        // Left and up reach the favourite row. Long-clicking it removes the channel again and
        // leaves favourites empty.
        panelKey(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP);
        player.guidePanel.channelAdapter.onItemLongClick(0, null);
        assertTrue(PlayerActivity.channels.get(0).channels.isEmpty());
    }

    @Test
    public void listStyleOpensTheListPanelWhoseRowsPlay() {
        // With list style on, centre opens the list panel instead of the guide. Down then centre
        // plays the second channel, closes the panel, and shows that channel's id as the name.
        MySettings.get().toggleShiJiListStyle();
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(player.listPanel.isShowing());
        assertFalse(player.guidePanel.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        player.listPanel.panelView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        player.listPanel.panelView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertFalse(player.listPanel.isShowing());
        assertEquals(PlayerActivity.channels.get(1).channels.get(1).id, player.channelNameView.getText().toString());
    }
}
