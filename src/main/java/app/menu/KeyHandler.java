/*
 * Drives a focusable popup that lists the channels of one category at a time. Keys reach handleKey
 * through KeyEventHost with the selected index. Up and down move within the category, left and
 * right cycle categories with wraparound, and center or enter reports category and position to
 * listener, then dismisses. Adapter, selection and keyHost.position change only through
 * showCategory and setIndex, which keep them in step.
 */
package app.menu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.player.activity.PlayerActivity;
import com.player.views.RVListView;
import com.tvhub.live.R;

import app.channel.ChannelList;
import app.player.callback.PlayerPopupDismissListener;

public class KeyHandler {
    public PlayerActivity activity;
    public View panelView;
    public TextView titleView;
    public RVListView channelList;
    public ChannelItem adapter;
    public PopupWindow popup;
    public KeyEventHost keyHost;
    public Listener listener;
    public int category;

    public KeyHandler(PlayerActivity activity) {
        this.activity = activity;
        panelView = LayoutInflater.from(activity).inflate(R.layout.list_panel, null);
        titleView = panelView.findViewById(R.id.list_category);
        // Text size and list width scale with ScreenMetrics.unitWidth; the list is 14 units wide.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.unitWidth);
        channelList = panelView.findViewById(R.id.list_channels);
        ViewGroup.LayoutParams params = channelList.getLayoutParams();
        params.width = ScreenMetrics.unitWidth * 14;
        channelList.setLayoutParams(params);
        keyHost = new KeyEventHost(new KeyForwarder(this));
        panelView.setOnKeyListener(keyHost);
        panelView.setOnClickListener(new ViewClickListener(this));
        titleView.setOnClickListener(new ClickForwarder(this));
        // The popup is content width and full height. Focusable lets the panel receive key events,
        // and the background drawable with outside touch lets a tap outside dismiss it.
        popup = new PopupWindow(panelView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PlayerPopupDismissListener(activity));
        // Runs in the constructor, so PlayerActivity.channels must already hold the category at
        // ChannelList.categoryIndex.
        showCategory(ChannelList.categoryIndex);
    }

    public final void showCategory(int index) {
        category = index;
        // Every category switch builds a new adapter and resets the selection to row 0.
        titleView.setText(PlayerActivity.channels.get(index).categoryName);
        adapter = new ChannelItem(activity, PlayerActivity.channels.get(index));
        adapter.clickListener = new ItemClickRelay(this);
        channelList.setAdapter(adapter);
        setIndex(0);
    }

    public void show() {
        // Shows the category and channel from ChannelList. setIndex must follow showCategory,
        // because showCategory resets the selection to 0.
        showCategory(ChannelList.categoryIndex);
        setIndex(ChannelList.channelIndex);
        if (!popup.isShowing()) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.START, 0, 0);
        }
        panelView.requestFocus();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void setIndex(int index) {
        adapter.selected = index;
        // Keeps the key host's position equal to the highlighted row, so the next key press starts
        // from this index.
        keyHost.position = index;
        adapter.refreshHelper.a();
        channelList.getLayoutManager().g(index);
    }

    public boolean handleKey(View view, int keyCode, KeyEvent event, int position) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // Key-up of center or enter is consumed to match the handled key-down; other non-down
            // events pass through.
            return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
        }
        int count = PlayerActivity.channels.size();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (position > 0) {
                    setIndex(position - 1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (position < adapter.a() - 1) {
                    setIndex(position + 1);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Adding count before subtracting keeps the index non-negative. For example, with
                // 5 categories, left from 0 gives (0+5-1)%5 = 4.
                showCategory((category + count - 1) % count);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                showCategory((category + 1) % count);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Repeat count 0 makes a held key select only once, and the bound check ignores an
                // empty category.
                if (event.getRepeatCount() == 0 && position < adapter.a()) {
                    handleItemClick(view, position);
                }
                return true;
            default:
                return false;
        }
    }

    public void handleClick(View view) {
        // Clicking the title advances to the next category, wrapping after the last.
        showCategory((category + 1) % PlayerActivity.channels.size());
    }

    public void handleItemClick(View view, int position) {
        // listener must be set before a row is chosen. It receives the category index and
        // position, and then the popup closes.
        listener.onKeyResult(category, position);
        popup.dismiss();
    }

    public void handlePanelClick(View view) {
        popup.dismiss();
    }

    public interface Listener {
        void onKeyResult(int category, int position);
    }
}
