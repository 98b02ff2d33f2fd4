package com.player.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import app.channel.Channel;
import app.channel.ChannelList;
import app.menu.KeyHandler;
import app.menu.PlaybackControls;
import app.player.callback.NetSpeedMonitor;
import app.player.callback.PlayerInitTask;

import com.player.views.GVideoPlayer;
import com.player.views.media.IjkVideoView;
import com.tvhub.live.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import setting.MySettings;

public class PlayerActivity extends b.b.k.h {
    public static ChannelList channels;
    public static long rxSpeed;
    public static NetSpeedMonitor netSpeedTask;
    public static PlaybackControls menuPanel;
    public static KeyHandler overlayPanel;
    public MySettings settings;
    public MySettings config;
    public Handler handler;
    public GVideoPlayer playerView;
    public GVideoPlayer secondPlayerView;
    public IjkVideoView videoView;
    public TextView channelNameView;
    public TextView netSpeedText;
    public TextView timeText;
    public TextView clockText;
    public SimpleDateFormat timeFormat;
    public WindowManager windowManager;
    public boolean floatWindowShown;
    public String streamInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);
        settings = MySettings.get();
        config = settings;
        handler = new Handler(Looper.getMainLooper());
        playerView = findViewById(R.id.player_view);
        secondPlayerView = findViewById(R.id.second_player_view);
        videoView = findViewById(R.id.video_view);
        channelNameView = findViewById(R.id.channel_name);
        netSpeedText = findViewById(R.id.net_speed_text);
        timeText = findViewById(R.id.time_text);
        clockText = findViewById(R.id.clock_text);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        windowManager = getWindowManager();
        handler.post(new PlayerInitTask(this));
    }

    public static void switchNext(PlayerActivity activity) {
        throw new UnsupportedOperationException("[Live]");
    }

    public static void switchPrevious(PlayerActivity activity) {
        throw new UnsupportedOperationException("[Live]");
    }

    public static void switchSource(PlayerActivity activity) {
        throw new UnsupportedOperationException("[Live]");
    }

    public static void onSwipeLeft(PlayerActivity activity) {
        throw new UnsupportedOperationException("[Live]");
    }

    public static void onSwipeRight(PlayerActivity activity) {
        throw new UnsupportedOperationException("[Live]");
    }

    public static void onSingleTap(PlayerActivity activity) {
        throw new UnsupportedOperationException("[Live]");
    }

    public static void invoke(PlayerActivity activity) {
        throw new UnsupportedOperationException("[Live]");
    }

    public static void handleMenuItemClick(PlayerActivity activity) {
        throw new UnsupportedOperationException("[Menu]");
    }

    public static void startP2p(PlayerActivity activity) {
        throw new UnsupportedOperationException("[Share]");
    }

    public static void startWebDiy(PlayerActivity activity) {
        throw new UnsupportedOperationException("[Share]");
    }

    public static void onFirstToolItem(PlayerActivity activity) {
        throw new UnsupportedOperationException("[Menu]");
    }

    public static void onSecondToolItem(PlayerActivity activity) {
        throw new UnsupportedOperationException("[Menu]");
    }

    public static void onThirdToolItem(PlayerActivity activity) {
        throw new UnsupportedOperationException("[Menu]");
    }

    public static void onFourthToolItem(PlayerActivity activity) {
        throw new UnsupportedOperationException("[Menu]");
    }

    public static void onFifthToolItem(PlayerActivity activity) {
        throw new UnsupportedOperationException("[Menu]");
    }

    public static void runStaticTask() {
        throw new UnsupportedOperationException("[Live]");
    }

    public void showControls() {
        throw new UnsupportedOperationException("[Overlay]");
    }

    public void seekForward() {
        throw new UnsupportedOperationException("[Overlay]");
    }

    public void seekBackward() {
        throw new UnsupportedOperationException("[Overlay]");
    }

    public void endRefreshing() {
        throw new UnsupportedOperationException("[Live]");
    }

    public void stopPlayback() {
        throw new UnsupportedOperationException("[Live]");
    }

    public void updateLayout() {
        throw new UnsupportedOperationException("[Live]");
    }

    public void updateOverlay() {
        throw new UnsupportedOperationException("[Overlay]");
    }

    public void handleMenuAction() {
        throw new UnsupportedOperationException("[Menu]");
    }

    public void handleProgress() {
        throw new UnsupportedOperationException("[Overlay]");
    }

    public void initialize() {
        channels = new ChannelList(this);
        playChannel();
    }

    public void onPopupDismissed() {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void onResultsReady() {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void performCall() {
        throw new UnsupportedOperationException("[Live]");
    }

    public void playChannel() {
        Channel channel = channels.getCurrentChannel();
        if (ChannelList.loadCount >= channel.urls.size()) {
            ChannelList.loadCount = 0;
        }
        channelNameView.setText(channel.id);
        playerView.setVideoPath(channel.urls.get(ChannelList.loadCount));
    }

    public void reloadChannels() {
        throw new UnsupportedOperationException("[Live]");
    }

    public void restartPlayback() {
        throw new UnsupportedOperationException("[Live]");
    }

    public void update() {
        throw new UnsupportedOperationException("[Live]");
    }

    public void onKeyResult(int first, int second) {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void onSizeChanged(int width, int height) {
        throw new UnsupportedOperationException("[Guide]");
    }

    public static class PlaybackCallback {
        public void onSlotPreview(int category, int channel, int tab, int slot) {
            throw new UnsupportedOperationException("[Guide]");
        }

        public void onTimeSelected(int category, int channel) {
            throw new UnsupportedOperationException("[Guide]");
        }

        public void onSlotSelected(int category, int channel, int tab, int slot) {
            throw new UnsupportedOperationException("[Guide]");
        }
    }
}
