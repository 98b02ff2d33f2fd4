/*
 * Fills a list with one row per ChannelList entry, each showing that entry's categoryName. a()
 * gives the row count, a(parent, viewType) inflates a row into a ListItemViewHolder, and a(holder,
 * position) fills it. The fill step picks colours and background from the shared static
 * PlaybackControls.viewMode and categoryIndex. Each bound row gets a ListItemClickListener for its
 * position, and onItemClick hands an index on to listener when one is set.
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

import com.tvhub.live.R;

import app.channel.ChannelList;
import b.e.e.a;

public class ListItemAdapter extends b.l.c.s.e {
    /**
     * Set from outside after construction; while it is null, onItemClick drops the index.
     */
    public IndexCallback listener;
    public Context context;
    public ChannelList items;

    public ListItemAdapter(Context ctx, ChannelList list) {
        this.context = ctx;
        this.items = list;
    }

    private static String decodeText(String v) {
        StringBuilder sb = new StringBuilder();
        char[] chars = v.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 0x2d401));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 0x56cb7846));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 0xe0e156a3));
                    break;
                default:
                    sb.append((char) (~chars[i]));
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    public int a() {
        // Reads items directly, so an empty ChannelList gives zero rows and the count follows any
        // later change to that list.
        return this.items.size();
    }

    @Override
    public b.l.c.s.z a(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies layout parameters; sizing is done in
        // the holder's constructor.
        return new ListItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout0028, parent, false));
    }

    public void onItemClick(int index, View view) {
        IndexCallback indexCallback = this.listener;
        if (indexCallback != null) {
            indexCallback.onPositionChanged(index);
        }
    }

    @Override
    public void a(b.l.c.s.z holder, int position) {
        ListItemViewHolder h = (ListItemViewHolder) holder;
        h.titleView.setText(this.items.get(position).categoryName);
        // With viewMode 0 the category at categoryIndex is marked by the draw0063 background and
        // all text keeps color004b. In any other mode no row gets a background and the selected
        // row is marked by color0047 text instead. Both branches set colour and background,
        // because a reused holder still carries the look of its last row.
        if (PlaybackControls.viewMode == 0) {
            h.titleView.setTextColor(a.a(this.context, R.color.color004b));
            if (position == PlaybackControls.categoryIndex) {
                h.a_3.setBackground(a.c(this.context, R.drawable.draw0063));
            } else {
                h.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            h.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
            if (position == PlaybackControls.categoryIndex) {
                h.titleView.setTextColor(a.a(this.context, R.color.color0047));
            } else {
                h.titleView.setTextColor(a.a(this.context, R.color.color004b));
            }
        }
        // A new listener is made on every bind, since the position it captures changes when a
        // holder is reused for another row.
        h.a_3.setOnClickListener(new ListItemClickListener(this, position));
    }

    /**
     * Looks up the title view and sizes it once from ScreenMetrics when the row is created;
     * binding changes only text, colour and background.
     */
    public static class ListItemViewHolder extends b.l.c.s.z {
        public TextView titleView;

        private static String decodeString(String v) {
            StringBuilder sb = new StringBuilder();
            char[] chars = v.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        sb.append((char) (chars[i] ^ 0x34639));
                        break;
                    case 1:
                        sb.append((char) (chars[i] ^ 0x581d3ffd));
                        break;
                    case 2:
                        sb.append((char) (chars[i] ^ 0x1d83972a));
                        break;
                    default:
                        sb.append((char) (~chars[i]));
                        break;
                }
            }
            return sb.toString();
        }

        public ListItemViewHolder(View v) {
            super(v);
            this.titleView = v.findViewById(R.id.id013b);
            // unitWidth is taken as a raw pixel size, so a unitWidth of 40 gives 40 px text.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.unitWidth);
            ViewGroup.LayoutParams params = this.titleView.getLayoutParams();
            // Only the title view's height is overridden, to rowHeight; its width stays as the
            // layout declares.
            params.height = ScreenMetrics.rowHeight;
            this.titleView.setLayoutParams(params);
        }
    }
}
