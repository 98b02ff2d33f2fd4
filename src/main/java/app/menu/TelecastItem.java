/*
 * Supplies a row count, creates row holders and binds one row per channel of a single
 * ChannelCategory. Binding fills three text views, then picks colors and background from
 * PlaybackControls' static channelIndex and viewMode. It attaches click and long-click listeners
 * and lets DanyProxy adjust the row. Clicks are relayed through the static listener. Long clicks
 * toggle a favourite, keep category 0 of PlayerActivity.channels in step, and clamp the shared
 * index.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.player.activity.PlayerActivity;
import com.player.diyp2020.DanyProxy;
import com.tvhub.live.R;

import java.util.ArrayList;

import app.channel.Channel;
import app.channel.ChannelCategory;
import b.e.e.a;
import setting.MySettings;

public class TelecastItem extends b.l.c.s.e {
    /**
     * Static, so it is shared by every instance; onItemClick does nothing while it is null.
     */
    public static ValueCallback listener;
    public Context context;
    public ChannelCategory category;

    public TelecastItem(Context context, ChannelCategory category) {
        this.context = context;
        this.category = category;
    }

    /**
     * The row count is the category's channel count; onItemLongClick reuses it to clamp
     * channelIndex after the list shrinks.
     */
    @Override
    public int a() {
        return category.channels.size();
    }

    @Override
    public b.l.c.s.z a(ViewGroup parent, int viewType) {
        return new TelecastListener(LayoutInflater.from(context).inflate(R.layout.channel_row, parent, false));
    }

    @Override
    public void a(b.l.c.s.z holder, int position) {
        TelecastListener h = (TelecastListener) holder;
        Channel channel = category.channels.get(position);
        h.numberView.setText(channel.name);
        h.nameView.setText(channel.id);
        h.programmeView.setText(channel.getCurrentSource());
        // In viewMode 1 the current row keeps the normal text color and is marked by its
        // background instead.
        boolean current = position == PlaybackControls.channelIndex;
        int color = a.a(context, current && PlaybackControls.viewMode != 1 ? R.color.color0047 : R.color.color004b);
        h.numberView.setTextColor(color);
        h.nameView.setTextColor(color);
        h.programmeView.setTextColor(color);
        if (current && PlaybackControls.viewMode == 1) {
            h.a_3.setBackground(a.c(context, R.drawable.draw0063));
        } else {
            h.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        h.a_3.setOnClickListener(new IntClickListener(position));
        h.a_3.setOnLongClickListener(new ItemLongClickListener(this, position));
        DanyProxy.updateTelecast(this, h, position);
        if (!MySettings.get().isEpg()) {
            h.programmeView.setVisibility(View.GONE);
        }
    }

    public static void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onValueChanged(position);
        }
    }

    public boolean onItemLongClick(int position, View view) {
        Channel channel = category.channels.get(position);
        // Category 0 of the shared channel list is treated as the favourites list and is edited
        // directly.
        ArrayList<Channel> favourites = PlayerActivity.channels.get(0).channels;
        channel.favored = MySettings.get().toggleFavorChannel(channel);
        if (!channel.favored) {
            favourites.remove(channel);
        } else if (!favourites.contains(channel)) {
            favourites.add(channel);
        }
        // If this category shrank, the index is pulled back to the last row. For example, 3 rows
        // at index 2 with one removed gives a() = 2 and index 1; an empty list gives 0.
        if (PlaybackControls.channelIndex >= a()) {
            PlaybackControls.channelIndex = Math.max(0, a() - 1);
        }
        refreshHelper.a();
        return true;
    }

    /**
     * Sizes text in raw pixels from ScreenMetrics. The programme line is 70% of unitWidth with
     * integer math, so 30 gives 21. Each row is forced to rowHeight.
     */
    public static class TelecastListener extends b.l.c.s.z {
        public TextView numberView;
        public TextView nameView;
        public TextView programmeView;

        public TelecastListener(View view) {
            super(view);
            numberView = view.findViewById(R.id.channel_row_number);
            nameView = view.findViewById(R.id.id014b);
            programmeView = view.findViewById(R.id.id013d);
            numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.unitWidth);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.unitWidth);
            programmeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.unitWidth * 7 / 10);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = ScreenMetrics.rowHeight;
            view.setLayoutParams(params);
        }
    }
}
