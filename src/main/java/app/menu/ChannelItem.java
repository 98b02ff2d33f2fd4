/*
 * Binds one channel category to rows of the channel_row layout, with one row per channel. Each row
 * shows the channel's fields and highlights itself when its index equals selected. Clicks go
 * through ItemHost to clickListener with the row's position.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.player.diyp2020.hotfix.TelecastHotfix;
import com.tvhub.live.R;

import app.channel.Channel;
import app.channel.ChannelCategory;
import b.e.e.a;

public class ChannelItem extends b.l.c.s.e {
    public Context context;
    public ChannelCategory category;
    public ItemHost.ItemClickListener clickListener;
    public int selected;

    public ChannelItem(Context context, ChannelCategory category) {
        this.context = context;
        this.category = category;
    }

    @Override
    public int a() {
        return category.channels.size();
    }

    @Override
    public b.l.c.s.z a(ViewGroup parent, int viewType) {
        return new TelecastItem.TelecastListener(LayoutInflater.from(context).inflate(R.layout.channel_row, parent, false));
    }

    @Override
    public void a(b.l.c.s.z holder, int position) {
        TelecastItem.TelecastListener h = (TelecastItem.TelecastListener) holder;
        Channel channel = category.channels.get(position);
        h.numberView.setText(channel.name);
        h.nameView.setText(channel.id);
        h.programmeView.setText(channel.getCurrentSource());
        // Only the row at selected gets the highlight drawable. Every other row gets a transparent
        // background, which also clears a highlight left on a reused row.
        if (position == selected) {
            h.a_3.setBackground(a.c(context, R.drawable.draw0063));
        } else {
            h.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        // A new ItemHost per bind fixes the position at bind time. clickListener is read here, so
        // it must be set before rows bind.
        h.a_3.setOnClickListener(new ItemHost(clickListener, position));
        // Runs after the default binding, so it can override anything set above.
        TelecastHotfix.updateChannelItem(this, h, position);
    }
}
