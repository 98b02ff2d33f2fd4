/*
 * Full-screen live TV player. The current position lives in static ChannelList indices: category,
 * channel, url and source. Keys, gestures, menus, typed numbers and guide selections update those
 * indices and call playChannel. playChannel persists them, updates the labels, starts the stream
 * and arms a start timeout. A player error moves to the next source URL. onCreate only binds
 * views. initialize builds the channel list, panels and gesture detector, so it must run before
 * any key, touch or menu handling reaches those fields.
 */
package com.player.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.view.WindowManager;
import android.widget.TextView;

import app.channel.Channel;
import app.channel.ChannelList;
import app.channel.TimeSlotList;
import app.data.Initializer;
import app.data.NetUtils;
import app.data.WordLookup;
import app.drawable.PlayerHelpers;
import app.menu.CancelDialogListener;
import app.menu.ChannelMenu;
import app.menu.KeyHandler;
import app.menu.PlaybackControls;
import app.menu.PlayerControls;
import app.menu.PlayerGestureListener;
import app.menu.ScreenMetrics;
import app.player.callback.ChannelUrlDialogListener;
import app.player.callback.ExitSplashDialogListener;
import app.player.callback.FloatWindowTouchListener;
import app.player.callback.LoginLogSink;
import app.player.callback.NetSpeedMonitor;
import app.player.callback.PlayerCallDispatcher;
import app.player.callback.PlayerCallback;
import app.player.callback.PlayerDimensionListener;
import app.player.callback.PlayerEventListener;
import app.player.callback.PlayerInitTask;
import app.player.callback.PlayerLayoutListener;
import app.player.callback.PlayerReadyListener;
import app.player.callback.PlayerReleaseTask;
import app.player.callback.PlayerServiceConnection;
import app.player.callback.PlayerSettingDialogListener;
import app.player.callback.PlayerStaticTask;
import app.player.callback.PlayerUpdateTask;
import app.player.callback.SplashDialogListener;
import app.player.callback.TvEngineListener;
import app.player.callback.UserAgentDialogListener;
import app.player.menu.MenuControls;

import com.anymediacloud.iptv.standard.ForceTV;
import com.drarilin.service.P2PService;
import com.drarilin.service.P3PService;
import com.drarilin.service.P4PService;
import com.drarilin.service.P5PService;
import com.drarilin.service.P6PService;
import com.drarilin.service.P7PService;
import com.drarilin.service.P8PService;
import com.drarilin.service.P9PService;

import com.player.diyp2020.hotfix.TelecastHotfix;
import com.player.views.GVideoPlayer;
import com.player.views.media.IjkVideoView;
import com.tvhub.live.R;
import com.zalmemex.engine.TVCore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import setting.MySettings;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends b.b.k.h implements Handler.Callback, IMediaPlayer.OnErrorListener {
    /**
     * Static and shared with other screens; TelecastItem reads category 0 as favourites. Replaced
     * when message 1003 reloads data.
     */
    public static ChannelList channels;
    public static long rxSpeed;
    public static NetSpeedMonitor netSpeedTask;
    public static PlaybackControls guidePanel;
    public static KeyHandler listPanel;
    public MySettings settings;
    /**
     * Aliases settings; both refer to the single MySettings.get() object.
     */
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
    /**
     * Guards showFloatWindow so the overlay window is added only once.
     */
    public boolean floatWindowShown;
    /**
     * Path that message 1002 plays directly.
     */
    public String streamInfo;
    public TextView channelNumberView;
    public ChannelMenu channelMenu;
    public PlayerControls playerControls;
    public TextView volumeLabel;
    public GestureDetector gestureDetector;
    /**
     * Set by a first back press; a back press while it is still set exits.
     */
    public static boolean exitPressed;
    /**
     * Static; startWebDiy stops any previous server before making a new one.
     */
    public static WebDiyServer webServer;
    public ForceTV forceTv;
    public TVCore tvCore;
    /**
     * Digits accumulated by onKeyDown; consumed and reset by playTypedNumber.
     */
    private int typedNumber;
    /**
     * Each task is created once so the same instance can be passed to removeCallbacks; a new
     * Runnable would not cancel an earlier post.
     */
    private final Runnable numberTask = new PlayerCallDispatcher(this);
    private final Runnable timeoutTask = new PlayerUpdateTask(this);
    private final Runnable releaseTask = new PlayerReleaseTask(this);
    private final MenuControls.Callback menuAction = new PlayerCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);
        settings = MySettings.get();
        config = settings;
        // The handler runs on the main looper with this activity as its callback, so handleMessage
        // receives its messages.
        handler = new Handler(Looper.getMainLooper(), this);
        // The instance is not kept; this class and the row holders later read ScreenMetrics static
        // fields.
        new ScreenMetrics(this);
        playerView = findViewById(R.id.player_view);
        secondPlayerView = findViewById(R.id.second_player_view);
        videoView = findViewById(R.id.video_view);
        channelNameView = findViewById(R.id.channel_name);
        channelNumberView = findViewById(R.id.channel_number);
        volumeLabel = findViewById(R.id.volume_label);
        // onError then advances to the next source URL on playback failure.
        playerView.setOnErrorListener(this);
        netSpeedText = findViewById(R.id.net_speed_text);
        timeText = findViewById(R.id.time_text);
        clockText = findViewById(R.id.clock_text);
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        windowManager = getWindowManager();
        // Posted rather than run inline, so it runs after onCreate has returned.
        handler.post(new PlayerInitTask(this));
    }

    public static void switchNext(PlayerActivity activity) {
        activity.switchChannel(1);
    }

    public static void switchPrevious(PlayerActivity activity) {
        activity.switchChannel(-1);
    }

    /**
     * Applies the source index that stepSource computed, then plays it.
     */
    public static void switchSource(PlayerActivity activity) {
        ChannelList.urlIndex = ChannelList.sourceIndex;
        activity.playChannel();
    }

    public static void onSwipeLeft(PlayerActivity activity) {
        activity.stepSource(1);
    }

    public static void onSwipeRight(PlayerActivity activity) {
        activity.stepSource(-1);
    }

    public static void onSingleTap(PlayerActivity activity) {
        activity.channelNameView.setVisibility(View.VISIBLE);
    }

    public static void replayChannel(PlayerActivity activity) {
        activity.playChannel();
    }

    /**
     * The window is a third of the screen each way; 1920 by 1080 gives 640 by 360.
     * TYPE_APPLICATION_OVERLAY needs the overlay permission. FLAG_NOT_FOCUSABLE lets other apps
     * keep key focus, and moving the task back leaves only the floating player visible.
     */
    public static void showFloatWindow(PlayerActivity activity) {
        if (!activity.floatWindowShown) {
            activity.floatWindowShown = true;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(ScreenMetrics.screenSize.x / 3, ScreenMetrics.screenSize.y / 3,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            activity.playerView.enterFloatWindow();
            activity.playerView.setOnTouchListener(new FloatWindowTouchListener(activity, params, activity.playerView));
            PlayerHelpers.addViewToWindow(activity.windowManager, activity.playerView, params);
            activity.moveTaskToBack(true);
        }
    }

    /**
     * Binds eight services, each with its own connection object. It then starts ForceTV on the
     * helper port and TVCore on the current channel's selected URL, so channels must already be
     * built.
     */
    public static void startP2p(PlayerActivity activity) {
        for (Class<?> service : new Class<?>[]{P2PService.class, P3PService.class, P4PService.class, P5PService.class,
                P6PService.class, P7PService.class, P8PService.class, P9PService.class}) {
            activity.bindService(new Intent(activity, service), new PlayerServiceConnection(activity), Context.BIND_AUTO_CREATE);
        }
        activity.forceTv = new ForceTV();
        PlayerCallDispatcher.startForceTv(activity.forceTv, app.menu.PlayerHelpers.getPort());
        activity.tvCore = new TVCore();
        activity.tvCore.setTVListener(new TvEngineListener(activity));
        PlayerHelpers.startCore(activity.tvCore, channels.getCurrentChannel().urls.get(ChannelList.urlIndex));
    }

    /**
     * Stopping first keeps a single server. If start throws, the error is printed and webServer
     * still holds the failed instance.
     */
    public static void startWebDiy(PlayerActivity activity) {
        stopWebDiy();
        webServer = new WebDiyServer(activity);
        try {
            webServer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void stopWebDiy() {
        if (webServer != null) {
            webServer.stop();
        }
    }

    /**
     * The five tool items share one pattern: an input dialog pre-filled with the current setting,
     * whose OK listener reads the field. The title comes from the currently selected ChannelMenu
     * option.
     */
    public static void onFirstToolItem(PlayerActivity activity) {
        EditText input = activity.inputField(activity.config.getChannelUrl());
        activity.showInputDialog(input, new ChannelUrlDialogListener(activity, input));
    }

    public static void onSecondToolItem(PlayerActivity activity) {
        EditText input = activity.inputField(activity.config.getEpgUrl());
        activity.showInputDialog(input, new PlayerSettingDialogListener(activity, input));
    }

    public static void onThirdToolItem(PlayerActivity activity) {
        EditText input = activity.inputField(activity.config.getSplashPng());
        activity.showInputDialog(input, new SplashDialogListener(activity, input));
    }

    public static void onFourthToolItem(PlayerActivity activity) {
        EditText input = activity.inputField(activity.config.getExitSplashPng());
        activity.showInputDialog(input, new ExitSplashDialogListener(activity, input));
    }

    public static void onFifthToolItem(PlayerActivity activity) {
        EditText input = activity.inputField(activity.config.getUserAgent());
        activity.showInputDialog(input, new UserAgentDialogListener(activity, input));
    }

    public static void clearExitPressed() {
        exitPressed = false;
    }

    /**
     * The popup is shown at the bottom only if not already showing. The overlay then takes focus
     * so remote keys reach it, and auto-hide is rescheduled on every call.
     */
    public void showControls() {
        playerControls.showControls();
        if (!playerControls.popup.isShowing()) {
            playerControls.popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        playerControls.overlayView.requestFocus();
        playerControls.scheduleAutoHide();
    }

    /**
     * Controls are shown first so the synthetic key pair lands on a visible overlay.
     */
    public void seekForward() {
        showControls();
        seekWithKey(KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    public void seekBackward() {
        showControls();
        seekWithKey(KeyEvent.KEYCODE_DPAD_LEFT);
    }

    /**
     * Clears the guide-playback flags and playlist text; playChannel calls this first, so any
     * normal channel start leaves guide playback.
     */
    public void endRefreshing() {
        ChannelList.isRefreshing = false;
        ChannelList.isDownloading = false;
        ChannelList.isParsing = false;
        ChannelList.playlistText = "";
    }

    public void stopPlayback() {
        // The pending timeout is cancelled before release so it cannot act on a released player.
        handler.removeCallbacks(timeoutTask);
        playerView.release();
    }

    public void updateLayout() {
        playerView.setScreenScale(settings.getScreenScale());
    }

    /**
     * Refreshes the controls only while their popup is visible.
     */
    public void updateOverlay() {
        if (playerControls.popup.isShowing()) {
            playerControls.showControls();
        }
    }

    public void handleMenuAction() {
        channelMenu.show();
    }

    public void handleProgress() {
        guidePanel.refreshLists();
        showControls();
    }

    /**
     * Restores saved category and channel indices before the first playChannel. The URL index is
     * restored per channel only when remembering is on. It wires every panel to its activity
     * callback, starts playback, then starts the speed monitor and word lookup. Web and P2P start
     * only when enabled.
     */
    public void initialize() {
        channels = new ChannelList(this);
        ChannelList.categoryIndex = settings.getCategoryIndex();
        ChannelList.channelIndex = settings.getChannelIndex();
        ChannelList.urlIndex = settings.isRememberURLIndex() ? settings.getUrlIndex(channels.getCurrentChannel()) : 0;
        playerView.setScreenScale(settings.getScreenScale());
        secondPlayerView.setScreenScale(settings.getScreenScale());
        channelMenu = new ChannelMenu(this, channels);
        channelMenu.listener = new MenuCallback(this);
        playerControls = new PlayerControls(this, playerView, videoView);
        playerControls.popup = new PopupWindow(playerControls.overlayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        playerControls.callback = new PlayerEventListener(this);
        PlaybackControls.callback = new PlaybackCallback(this);
        guidePanel = new PlaybackControls(this);
        guidePanel.sizeListener = new PlayerDimensionListener(this);
        listPanel = new KeyHandler(this);
        listPanel.listener = new PlayerLayoutListener(this);
        PlayerGestureListener gestures = new PlayerGestureListener(guidePanel, listPanel, channelMenu, playerControls, volumeLabel);
        gestures.callback = new GestureHandler(this);
        gestureDetector = new GestureDetector(this, gestures);
        playChannel();
        netSpeedTask = new NetSpeedMonitor(this);
        handler.post(netSpeedTask);
        WordLookup.load(channels, new PlayerReadyListener(this));
        if (settings.isUseWebDiy()) {
            startWebDiy(this);
        }
        if (settings.isUseP2P()) {
            startP2p(this);
        }
    }

    public void onPopupDismissed() {
        // Passing 0 returns the label container to its unshifted position.
        onSizeChanged(0, 0);
    }

    public void onResultsReady() {
        guidePanel.refreshLists();
        listPanel.adapter.refreshHelper.a();
    }

    /**
     * The lookup with Integer.MIN_VALUE serves only to learn which map key denotes the category:
     * the entry whose value is 1 names it. In the real result, that key sets categoryIndex and
     * every other key sets channelIndex. A typedNumber of 0 does nothing. The URL index always
     * restarts at 0 here.
     */
    public void playTypedNumber() {
        if (typedNumber > 0) {
            Map<String, Integer> position = channels.findChannelPosition(typedNumber);
            String categoryKey = null;
            for (Map.Entry<String, Integer> entry : channels.findChannelPosition(Integer.MIN_VALUE).entrySet()) {
                if (entry.getValue() == 1) {
                    categoryKey = entry.getKey();
                }
            }
            for (Map.Entry<String, Integer> entry : position.entrySet()) {
                if (entry.getKey().equals(categoryKey)) {
                    ChannelList.categoryIndex = entry.getValue();
                } else {
                    ChannelList.channelIndex = entry.getValue();
                }
            }
            typedNumber = 0;
            ChannelList.urlIndex = 0;
            playChannel();
        }
    }

    public void playChannel() {
        endRefreshing();
        Channel channel = channels.getCurrentChannel();
        // Clamps a stale index; with 3 URLs an index of 3 becomes 0.
        if (ChannelList.urlIndex >= channel.urls.size()) {
            ChannelList.urlIndex = 0;
        }
        settings.saveCategoryIndex(ChannelList.categoryIndex);
        settings.saveChannelIndex(ChannelList.channelIndex);
        if (settings.isRememberURLIndex()) {
            settings.saveUrlIndex(channel, ChannelList.urlIndex);
        }
        channelNameView.setText(channel.id);
        channelNameView.setVisibility(View.VISIBLE);
        channelNumberView.setText(channel.name);
        channelNumberView.setVisibility(settings.isChannelNumHide() ? View.GONE : View.VISIBLE);
        // Resumes from the saved position for this channel id only when remember-play is on.
        playerView.startPosition = settings.isRememberPlay() ? settings.getSeekPos(channel.id) : 0;
        playerView.setVideoPath(channel.urls.get(ChannelList.urlIndex));
        // Both pending tasks are removed, so a timeout or error task from the previous stream
        // cannot act on this one.
        handler.removeCallbacks(timeoutTask);
        handler.removeCallbacks(releaseTask);
        // The timeout grows with the setting; a value of 2 gives 5000 × 3 = 15 seconds.
        handler.postDelayed(timeoutTask, 5000L * (settings.getTimeOut() + 1));
        TelecastHotfix.setTelevisionInfo(this);
    }

    public EditText inputField(String value) {
        EditText input = new EditText(this);
        input.setSingleLine();
        input.setText(value);
        return input;
    }

    public void showInputDialog(EditText input, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(channelMenu.groups.get(ChannelMenu.groupIndex).items.get(ChannelMenu.optionIndex))
                .setView(input)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, CancelDialogListener.instance)
                .show();
    }

    /**
     * Sends a down then an up event so the controls see a complete key press.
     */
    public void seekWithKey(int keyCode) {
        playerControls.onRemoteKey(playerControls.overlayView, keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        playerControls.onRemoteKey(playerControls.overlayView, keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Gestures are observed but not consumed; the event still goes to the normal dispatch.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Moves within the current category, wrapping at either end, or across categories when
     * switching in all is on. Example, across categories: 3 categories, last channel of category
     * 2, step +1. Then (2 + 1 + 3) % 3 = 0, empty categories are skipped, and the loop stops if it
     * comes back to the start. Forward lands on index 0, backward on the last index. Example,
     * within one category of 5: -1 becomes 4 and 5 becomes 0.
     */
    public void switchChannel(int step) {
        int category = ChannelList.categoryIndex;
        int index = ChannelList.channelIndex + step;
        if (index < 0 || index >= channels.get(category).channels.size()) {
            if (settings.isSwitchChannelInAll()) {
                do {
                    category = (category + step + channels.size()) % channels.size();
                } while (channels.get(category).channels.isEmpty() && category != ChannelList.categoryIndex);
                index = step > 0 ? 0 : channels.get(category).channels.size() - 1;
            } else {
                index = (index + channels.get(category).channels.size()) % Math.max(1, channels.get(category).channels.size());
            }
        }
        ChannelList.categoryIndex = category;
        // An empty landing category gives index -1, clamped here to 0.
        ChannelList.channelIndex = Math.max(0, index);
        ChannelList.urlIndex = settings.isRememberURLIndex() ? settings.getUrlIndex(channels.getCurrentChannel()) : 0;
        playChannel();
    }

    public void stepSource(int step) {
        int count = Math.max(1, channels.getCurrentChannel().urls.size());
        // The double modulo keeps the result non-negative; with 3 URLs, index 0 and step -1 give
        // (-1 % 3 + 3) % 3 = 2. With no URLs, count is 1 and the result is 0.
        ChannelList.sourceIndex = ((ChannelList.urlIndex + step) % count + count) % count;
        switchSource(this);
    }

    /**
     * Cancels the start timeout, advances cyclically to the next URL and schedules releaseTask one
     * second later. It returns true, reporting the error as handled.
     */
    @Override
    public boolean onError(IMediaPlayer player, int what, int extra) {
        handler.removeCallbacks(timeoutTask);
        int count = Math.max(1, channels.getCurrentChannel().urls.size());
        ChannelList.urlIndex = (ChannelList.urlIndex + 1) % count;
        handler.postDelayed(releaseTask, 1000L);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Each digit shifts the number left; pressing 1 then 2 gives 12.
            typedNumber = typedNumber * 10 + keyCode - KeyEvent.KEYCODE_0;
            channelNumberView.setText(String.valueOf(typedNumber));
            channelNumberView.setVisibility(View.VISIBLE);
            handler.removeCallbacks(numberTask);
            // Every digit restarts the 2-second wait, so the channel is chosen 2 seconds after the
            // last digit.
            handler.postDelayed(numberTask, 2000L);
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // The comparison flips the mapping when reverse style is set: up goes next
                // normally, and down goes next when reversed.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_UP) != settings.isReverseSwitchStyle()) {
                    switchNext(this);
                } else {
                    switchPrevious(this);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // During guide playback, left and right act as seek keys on the controls;
                // otherwise they change the source URL.
                if (ChannelList.isRefreshing) {
                    showControls();
                    playerControls.onRemoteKey(playerControls.overlayView, keyCode, event);
                } else {
                    stepSource(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : -1);
                }
                return true;
            case KeyEvent.KEYCODE_MENU:
                menuAction.onAction();
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (settings.isShiJiListStyle()) {
                    listPanel.show();
                } else {
                    guidePanel.pinned = false;
                    guidePanel.show();
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                // A first press only arms exitPressed and shows a hint; quick-exit style closes at
                // once.
                if (settings.isQuickExitStyle() || exitPressed) {
                    closeWithExitImage();
                } else {
                    exitPressed = true;
                    b.b.k.k.i.b(getString(R.string.press_back_again));
                    handler.postDelayed(PlayerStaticTask.INSTANCE, 2000L);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * With no exit image it finishes immediately. Otherwise it stops playback, shows the image
     * full screen for 2 seconds, then finishes.
     */
    public void closeWithExitImage() {
        Bitmap image = BitmapFactory.decodeFile(new File(getFilesDir(), NetUtils.EXIT_IMAGE_FILE).getPath());
        if (image == null) {
            finish();
            return;
        }
        stopPlayback();
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageBitmap(image);
        setContentView(view);
        handler.postDelayed(this::finish, 2000L);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Message 1003 reloads all data, then rebuilds the channel list and reloads. Message 1002
        // plays streamInfo directly, bypassing playChannel's saving and timeout.
        if (message.what == 1003) {
            Initializer.load(result -> {
                channels = new ChannelList(this);
                reloadChannels();
            }, LoginLogSink.INSTANCE);
        } else if (message.what == 1002) {
            playerView.setVideoPath(streamInfo);
        }
        return true;
    }

    /**
     * Points the menu at the new list and dismisses both panels, which still show old data. It
     * then replays and rebuilds the word lookup for the new channels.
     */
    public void reloadChannels() {
        channelMenu.channelData = channels;
        guidePanel.popup.dismiss();
        listPanel.popup.dismiss();
        playChannel();
        WordLookup.load(channels, new PlayerReadyListener(this));
    }

    public void restartPlayback() {
        // The codec flag is cleared before replaying.
        playerView.codecChanged = false;
        playChannel();
    }

    public void onStartTimeout() {
        // Moves to the next source only if playback has not started within the timeout.
        if (!playerView.started) {
            stepSource(1);
        }
    }

    /**
     * Sets the position from a panel selection, restores the remembered URL index, then plays.
     */
    public void onKeyResult(int category, int channel) {
        ChannelList.categoryIndex = category;
        ChannelList.channelIndex = channel;
        ChannelList.urlIndex = settings.isRememberURLIndex() ? settings.getUrlIndex(channels.getCurrentChannel()) : 0;
        playChannel();
    }

    /**
     * Shifts the channel-name container right by width; height is ignored.
     */
    public void onSizeChanged(int width, int height) {
        ((View) channelNameView.getParent()).setTranslationX(width);
    }

    public static final class MenuCallback implements ChannelMenu.MenuListener {
        public final PlayerActivity activity;

        public MenuCallback(PlayerActivity activity) {
            this.activity = activity;
        }
    }

    public static final class GestureHandler implements PlayerGestureListener.GestureCallback {
        public final PlayerActivity activity;

        public GestureHandler(PlayerActivity activity) {
            this.activity = activity;
        }
    }

    public static class PlaybackCallback {
        public final PlayerActivity activity;

        public PlaybackCallback(PlayerActivity activity) {
            this.activity = activity;
        }

        /**
         * Offsets the parsed time by whole days of 86400 relative to tab 6; tab 6 keeps the parsed
         * time and tab 5 is one day earlier.
         */
        public static long slotTime(int tab, String time) {
            return NetUtils.parseTimestamp(time) + (tab - 6) * 86400L;
        }

        /**
         * Does nothing while the slot list is unloaded. onKeyResult runs first because playChannel
         * clears the guide flags; they are set afterwards so they survive. An end not after start
         * is read as crossing midnight and gets a day added; 23:30 to 00:30 ends the next day.
         * Playback then seeks to the slot start.
         */
        public void onSlotPreview(int category, int channel, int tab, int slot) {
            Channel item = channels.get(category).channels.get(channel);
            TimeSlotList slots = item.slots.get(tab);
            if (!slots.loaded) {
                return;
            }
            long start = slotTime(tab, slots.get(slot).start);
            long end = slotTime(tab, slots.get(slot).end);
            activity.onKeyResult(category, channel);
            ChannelList.isDownloading = true;
            ChannelList.isRefreshing = true;
            ChannelList.startTime = start;
            ChannelList.endTime = end > start ? end : end + 86400L;
            ChannelList.elapsedTime = start;
            ChannelList.lastTimestamp = ChannelList.endTime;
            ChannelList.playlistText = slots.get(slot).url;
            ChannelList.playlistName = item.urls.get(ChannelList.urlIndex);
            activity.playerControls.playAt(start);
        }

        public void onTimeSelected(int category, int channel) {
            activity.onKeyResult(category, channel);
        }

        public void onSlotSelected(int category, int channel, int tab, int slot) {
            TimeSlotList slots = channels.get(category).channels.get(channel).slots.get(tab);
            // The appointment is stored only once the slot list has loaded.
            if (slots.loaded) {
                MySettings.get().setAppointment(category, channel, tab, slot, slotTime(tab, slots.get(slot).start));
            }
        }
    }
}
