/*
 * Runs a four-column guide popup: categories, the chosen category's channels, days, and the chosen
 * channel's time slots for the chosen day. Selection lives in static fields shared by all
 * instances, and viewMode names the focused column. Left and right move focus; up and down move
 * within the focused column. Each change reloads the columns to its right through the chain
 * loadCategories, loadChannels, loadSlots. Any interaction restarts a ten-second timer that runs
 * hideTask, and sizeListener hears the panel size on show and zero on dismiss.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.player.activity.PlayerActivity;
import com.player.views.RVListView;
import com.tvhub.live.R;

import app.channel.Channel;
import app.channel.ChannelCategory;
import app.channel.ChannelList;

public class PlaybackControls {
    /**
     * 0 is categories, 1 channels, 2 days and 3 slots; handleKey clamps it to that range.
     */
    public static int viewMode;
    public static int categoryIndex;
    public static int channelIndex;
    /**
     * Day tab 6 is today, matching WordLookup, which stores days from six before today to two
     * after.
     */
    public static int selectedTab = 6;
    public static int slotIndex;
    public static int previousTab;
    public static int previousIndex;
    /**
     * Static, so it must be assigned before a channel is chosen; onItemSelected calls it without a
     * null check.
     */
    public static PlayerActivity.PlaybackCallback callback;
    public boolean pinned;
    public PlayerActivity activity;
    public View panelView;
    public RVListView categoryList;
    public RVListView channelList;
    public RVListView dayList;
    public RVListView slotList;
    public ListItemAdapter categoryAdapter;
    public TelecastItem channelAdapter;
    public WeekdayAdapter dayAdapter;
    public SlotGridAdapter slotAdapter;
    public PopupWindow popup;
    public SizeListener sizeListener;
    public Handler handler = new Handler();
    public Runnable hideTask = new PlaybackRunner(this);
    /**
     * Sum of the four column widths, accumulated by column during construction.
     */
    public int panelWidth;

    public PlaybackControls(PlayerActivity activity) {
        this.activity = activity;
        panelView = LayoutInflater.from(activity).inflate(R.layout.guide_panel, null);
        // Widths of 6+12+5+18 = 41 units make up panelWidth, so these calls must come before
        // anything that reads panelWidth.
        categoryList = column(R.id.guide_categories, 6);
        channelList = column(R.id.guide_channels, 12);
        dayList = column(R.id.guide_days, 5);
        slotList = column(R.id.guide_slots, 18);
        panelView.setOnKeyListener(new PlayerKeyListener(this));
        panelView.setOnClickListener(new PlaybackControlsClickListener(this));
        dayAdapter = new WeekdayAdapter(activity);
        dayAdapter.listener = new SeekBinder(this);
        dayList.setAdapter(dayAdapter);
        // The listener goes into a static field of TelecastItem, so the most recently built
        // PlaybackControls receives those callbacks.
        TelecastItem.listener = new ItemSelectListener(this);
        popup = new PopupWindow(panelView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new DismissHandler(this));
        // Starts from the channel ChannelList reports as current.
        categoryIndex = ChannelList.categoryIndex;
        channelIndex = ChannelList.channelIndex;
        loadCategories();
    }

    private RVListView column(int id, int units) {
        RVListView list = panelView.findViewById(id);
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.width = ScreenMetrics.unitWidth * units;
        list.setLayoutParams(params);
        panelWidth += params.width;
        return list;
    }

    public final void loadCategories() {
        categoryAdapter = new ListItemAdapter(activity, PlayerActivity.channels);
        categoryAdapter.listener = new SelectionCallback(this);
        categoryList.setAdapter(categoryAdapter);
        // A category load always rebuilds the channel and slot columns through loadChannels.
        categoryList.getLayoutManager().g(categoryIndex);
        loadChannels();
    }

    public final void loadChannels() {
        channelAdapter = new TelecastItem(activity, PlayerActivity.channels.get(categoryIndex));
        channelList.setAdapter(channelAdapter);
        channelList.getLayoutManager().g(channelIndex);
        loadSlots();
    }

    public final void loadSlots() {
        ChannelCategory category = PlayerActivity.channels.get(categoryIndex);
        // An out-of-range channelIndex, as in an empty category, falls back to a blank Channel so
        // the slot column still gets an adapter.
        Channel channel = channelIndex < category.channels.size() ? category.channels.get(channelIndex) : new Channel();
        slotAdapter = new SlotGridAdapter(activity, channel);
        slotList.setAdapter(slotAdapter);
        // The slot cursor starts at the current programme only on today's tab with at least seven
        // days loaded. A negative getCurrentIndex is raised to 0, and every other day starts at 0.
        slotIndex = selectedTab == 6 && channel.slots.size() > 6 ? Math.max(0, channel.slots.get(6).getCurrentIndex()) : 0;
        slotList.getLayoutManager().g(slotIndex);
    }

    public void show() {
        categoryIndex = ChannelList.categoryIndex;
        channelIndex = ChannelList.channelIndex;
        // Each show resets to today's tab and puts focus on the channel column.
        selectedTab = 6;
        viewMode = 1;
        loadCategories();
        // dayAdapter is built once in the constructor, so here it only needs refreshing.
        dayAdapter.refreshHelper.a();
        if (!popup.isShowing()) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.START, 0, 0);
        }
        panelView.requestFocus();
        // sizeListener is not assigned in this class and must be set before show.
        sizeListener.onSizeChanged(panelWidth, ScreenMetrics.screenSize.y);
        scheduleHide();
    }

    public final void scheduleHide() {
        // Removing first keeps a single pending hide. For example, a key press at 9 s moves the
        // deadline to 19 s.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, 10000L);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public boolean handleKey(View view, int keyCode, KeyEvent event) {
        boolean confirm = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
        // On key-up, center and enter are consumed and every other key passes on.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return confirm;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                viewMode = Math.max(0, viewMode - 1);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                viewMode = Math.min(3, viewMode + 1);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                move(-1);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                move(1);
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (event.getRepeatCount() == 0) {
                    onActionClick();
                } else if (event.getRepeatCount() == 1 && viewMode == 1 && channelIndex < channelAdapter.a()) {
                    channelAdapter.onItemLongClick(channelIndex, view);
                }
                break;
            default:
                return false;
        }
        // Every handled key, even left or right at a limit, refreshes all four columns and
        // restarts the timer.
        refreshLists();
        scheduleHide();
        return true;
    }

    public final void move(int step) {
        // Each branch moves only within bounds, so a step past either end is ignored. Moving in a
        // column reloads the columns to its right.
        if (viewMode == 0 && categoryIndex + step >= 0 && categoryIndex + step < categoryAdapter.a()) {
            categoryIndex += step;
            // A new category starts at its first channel.
            channelIndex = 0;
            loadChannels();
            categoryList.d(categoryIndex);
        } else if (viewMode == 1 && channelIndex + step >= 0 && channelIndex + step < channelAdapter.a()) {
            channelIndex += step;
            loadSlots();
            channelList.d(channelIndex);
        } else if (viewMode == 2 && selectedTab + step >= 0 && selectedTab + step < dayAdapter.a()) {
            selectedTab += step;
            loadSlots();
            dayList.d(selectedTab);
        } else if (viewMode == 3 && slotIndex + step >= 0 && slotIndex + step < slotAdapter.a()) {
            slotIndex += step;
            slotList.d(slotIndex);
        }
    }

    public void onActionClick() {
        if (viewMode == 1 && channelIndex < channelAdapter.a()) {
            onItemSelected(channelIndex);
        } else if (viewMode == 3 && slotIndex < slotAdapter.a()) {
            // Passes the chosen slot along with that day's current programme index. The channel
            // must have a slot list for selectedTab, or get throws.
            slotAdapter.onSlotClick(slotIndex, slotAdapter.schedule.slots.get(selectedTab).getCurrentIndex(), null);
        } else if (viewMode != 3) {
            viewMode++;
        }
    }

    public void onControlClick(View view) {
        scheduleHide();
    }

    public void onPopupDismissed() {
        // Cancels the pending hide and reports a zero size.
        handler.removeCallbacks(hideTask);
        sizeListener.onSizeChanged(0, 0);
    }

    public void onItemSelected(int position) {
        channelIndex = position;
        viewMode = 1;
        loadSlots();
        // Reports the category and channel position through the static callback.
        callback.onTimeSelected(categoryIndex, position);
        refreshLists();
        scheduleHide();
    }

    public void onDaySelected(int position) {
        selectedTab = position;
        viewMode = 2;
        loadSlots();
        refreshLists();
        scheduleHide();
    }

    public void selectPosition(int position) {
        // Choosing the current category again keeps channelIndex; only a real change resets it to
        // 0 and reloads.
        if (position != categoryIndex) {
            categoryIndex = position;
            channelIndex = 0;
            loadChannels();
        }
        viewMode = 0;
        refreshLists();
        scheduleHide();
    }

    /**
     * Sets the music stream volume with no flags, so no system volume UI is requested.
     */
    public void setVolume(int volume) {
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void refreshLists() {
        // All four adapters must exist; the constructor builds dayAdapter and then the
        // loadCategories chain before any refresh.
        categoryAdapter.refreshHelper.a();
        channelAdapter.refreshHelper.a();
        dayAdapter.refreshHelper.a();
        slotAdapter.refreshHelper.a();
    }

    public void hideUnlessPinned() {
        // While pinned, the popup stays open.
        if (!pinned) {
            popup.dismiss();
        }
    }

    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }
}
