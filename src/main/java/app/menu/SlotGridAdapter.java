/*
 * Shows the time slots of one Channel's schedule for the tab held in the shared static
 * PlaybackControls.selectedTab, one row per TimeSlot. a() and the binding method a(holder,
 * position) both pick schedule.slots by that tab. Binding then colours each row from the tab, the
 * list's current index, the appointment stored in MySettings, the parsing state in ChannelList and
 * PlaybackControls.viewMode. Each bound row gets a SlotGridClickListener with its position and the
 * current index. onSlotClick turns a click into writes to PlaybackControls' static fields and a
 * call on PlaybackControls.callback. Texts set on rows are rebuilt at run time from keyTable
 * slices by decodeSlice and decodeText.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.player.views.ScrollTextView;
import com.tvhub.live.R;

import app.channel.Channel;
import app.channel.ChannelList;
import app.channel.TimeSlot;
import app.channel.TimeSlotList;
import b.e.e.a;

import setting.MySettings;

public class SlotGridAdapter extends b.l.c.s.e {
    /**
     * Read only through decodeSlice. The binding code takes slices 0–1, 1–3, 3–6, 6–8, 8–11 and
     * 11–13, which together use all 13 entries once, so resizing one slice shifts the others.
     */
    private static short[] keyTable = {27869, 6771, 25860, 10424, 25667, 1778, -2027, 29465, 11234, -31814, 15887, 197, 19518};
    public Context context;
    public Channel schedule;

    /**
     * Builds a string of end - start chars, each being a keyTable entry XORed with mask and cut to
     * 16 bits. An end beyond the table throws ArrayIndexOutOfBoundsException, and an end below
     * start throws NegativeArraySizeException.
     */
    private static String decodeSlice(int start, int end, int mask) {
        char[] buf = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            buf[i] = (char) (keyTable[start + i] ^ mask);
        }
        return new String(buf);
    }

    public SlotGridAdapter(Context ctx, Channel channel) {
        this.context = ctx;
        this.schedule = channel;
    }

    /**
     * Rewrites each char by its position modulo 4. Positions 0, 1 and 2 of each group are XORed
     * with their own mask, of which only the low 16 bits survive the char cast, and position 3 is
     * bitwise complemented. Output length equals input length.
     */
    private static String decodeText(String text) {
        StringBuilder sb = new StringBuilder();
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 0x477a0));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 0x588d1a8e));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 0xebfb4119));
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
        // A tab at or past the end of schedule.slots yields 0 rows instead of an index error. With
        // 7 slot lists, tab 6 shows list 6's size and tab 7 shows nothing.
        int size = this.schedule.slots.size();
        int tab = PlaybackControls.selectedTab;
        if (size > tab) {
            return this.schedule.slots.get(tab).size();
        }
        return 0;
    }

    @Override
    public b.l.c.s.z a(ViewGroup viewGroup, int i) {
        return new SlotViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout0026, viewGroup, false));
    }

    /**
     * index is the clicked row, and currentIndex is compared with it only on tab 6. Tabs below 6
     * always take the preview path at the end. On tab 6, earlier rows preview, the current row
     * reports onTimeSelected and later rows fall through to the selection path, which tabs above 6
     * take directly.
     */
    public void onSlotClick(int index, int currentIndex, View view) {
        int currentTab = PlaybackControls.selectedTab;
        if (currentTab >= 6) {
            if (currentTab == 6) {
                if (index < currentIndex) {
                    // previousIndex is set from slotIndex after it is assigned, so all three
                    // fields end up referring to the clicked row.
                    PlaybackControls.slotIndex = index;
                    PlaybackControls.previousTab = PlaybackControls.selectedTab;
                    PlaybackControls.previousIndex = PlaybackControls.slotIndex;
                    PlaybackControls.callback.onSlotPreview(PlaybackControls.categoryIndex, PlaybackControls.channelIndex, PlaybackControls.selectedTab, index);
                    return;
                } else if (index == currentIndex) {
                    PlaybackControls.callback.onTimeSelected(PlaybackControls.categoryIndex, PlaybackControls.channelIndex);
                    return;
                }
            }
            // The value passed here is stored appointment entry 4, the same one bindPlainText
            // compares with a row's position; it is read before onSlotSelected reports the new
            // slot.
            a(MySettings.get().getAppointment(4));
            PlaybackControls.callback.onSlotSelected(PlaybackControls.categoryIndex, PlaybackControls.channelIndex, PlaybackControls.selectedTab, index);
            a_3.a(index, 1);
            return;
        }
        // Recording previousTab and previousIndex is what lets the binding method tint this row
        // while ChannelList parses it, and slotIndex is the row that viewMode 3 highlights.
        PlaybackControls.slotIndex = index;
        PlaybackControls.previousTab = PlaybackControls.selectedTab;
        PlaybackControls.previousIndex = PlaybackControls.slotIndex;
        PlaybackControls.callback.onSlotPreview(PlaybackControls.categoryIndex, PlaybackControls.channelIndex, PlaybackControls.selectedTab, index);
    }

    @Override
    public void a(b.l.c.s.z rowHolder, int position) {
        SlotViewHolder h = (SlotViewHolder) rowHolder;
        // The slot list is looked up from selectedTab on every bind, so each row reflects the tab
        // that is current when it is bound.
        TimeSlotList slots = this.schedule.slots.get(PlaybackControls.selectedTab);
        TimeSlot slot = slots.get(position);
        // Slots with an empty start leave title and time unset, so those views keep whatever text
        // the holder had.
        if (!slot.start.isEmpty()) {
            // The title is start, then a one-char separator from slice 0–1, then end.
            h.titleView.setText(slot.start + decodeText(decodeSlice(0, 1, 6992)).intern() + slot.end);
            h.timeView.setText(slot.url);
        }
        // Read once per bind and also handed to the click listener, so the status display and
        // click handling use the same current index.
        int current = slots.getCurrentIndex();
        // Tab 6 marks the current row with slice 1–3 text in color0047, shows later rows through
        // bindPlainText and earlier ones through bindStatus. Tabs below 6 always use bindStatus
        // and tabs above 6 always use bindPlainText. Example: on tab 6 with current index 3, row 3
        // is marked, rows 4 and up are plain, and rows 0 to 2 depend on slots.loaded.
        if (PlaybackControls.selectedTab == 6) {
            if (current == position) {
                h.statusView.setText(decodeText(decodeSlice(1, 3, 6951)).intern());
                h.statusView.setVisibility(View.VISIBLE);
                h.statusView.setTextColor(a.a(this.context, R.color.color0047));
                h.titleView.setTextColor(a.a(this.context, R.color.color0047));
                h.timeView.setTextColor(a.a(this.context, R.color.color0047));
            } else if (current <= position) {
                bindPlainText(h, position);
            } else {
                bindStatus(h, slots.loaded);
            }
        } else if (PlaybackControls.selectedTab < 6) {
            bindStatus(h, slots.loaded);
        } else {
            bindPlainText(h, position);
        }
        // Runs after the tab colours so it overrides them. While ChannelList is parsing, the row
        // last previewed on this same tab gets color0034 and the slice 3–6 status, but only if the
        // category and channel being parsed are still the ones shown.
        if (ChannelList.isParsing && PlaybackControls.previousTab == PlaybackControls.selectedTab && PlaybackControls.previousIndex == position && PlaybackControls.categoryIndex == ChannelList.categoryIndex && PlaybackControls.channelIndex == ChannelList.channelIndex) {
            h.titleView.setTextColor(a.a(this.context, R.color.color0034));
            h.timeView.setTextColor(a.a(this.context, R.color.color0034));
            h.statusView.setText(decodeText(decodeSlice(3, 6, 2502)).intern());
            h.statusView.setTextColor(a.a(this.context, R.color.color0034));
        }
        // Runs last, so in viewMode 3 the slotIndex row's color004b text and draw0063 background
        // win over any tint above. Only that row's time text scrolls as a marquee; other rows end
        // with an ellipsis.
        if (PlaybackControls.viewMode == 3) {
            if (PlaybackControls.slotIndex == position) {
                h.titleView.setTextColor(a.a(this.context, R.color.color004b));
                h.statusView.setTextColor(a.a(this.context, R.color.color004b));
                h.timeView.setTextColor(a.a(this.context, R.color.color004b));
                h.a_3.setBackground(a.c(this.context, R.drawable.draw0063));
                h.timeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                h.timeView.setEllipsize(TextUtils.TruncateAt.END);
                h.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            h.timeView.setEllipsize(TextUtils.TruncateAt.END);
            h.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        // A new listener per bind carries this row's position and current index, replacing the one
        // left from the holder's previous row.
        h.a_3.setOnClickListener(new SlotGridClickListener(this, position, current));
    }

    /**
     * Every row here shows the slice 6–8 status unless all four stored appointment values match:
     * entry 1 to categoryIndex, 2 to channelIndex, 3 to selectedTab and 4 to position. Only a row
     * matching all four gets the slice 8–11 text.
     */
    public final void bindPlainText(SlotViewHolder holder, int position) {
        holder.titleView.setTextColor(a.a(this.context, R.color.color004b));
        holder.timeView.setTextColor(a.a(this.context, R.color.color004b));
        holder.statusView.setTextColor(a.a(this.context, R.color.color004b));
        holder.statusView.setVisibility(View.VISIBLE);
        int appointedCategory = MySettings.get().getAppointment(1);
        String defaultStatus = decodeText(decodeSlice(6, 8, 5937)).intern();
        if (appointedCategory != PlaybackControls.categoryIndex || MySettings.get().getAppointment(2) != PlaybackControls.channelIndex || MySettings.get().getAppointment(3) != PlaybackControls.selectedTab || MySettings.get().getAppointment(4) != position) {
            holder.statusView.setText(defaultStatus);
            return;
        }
        long appointTs = MySettings.get().getAppointTs();
        long nowSeconds = System.currentTimeMillis() / 1000;
        int compare = appointTs < nowSeconds ? -1 : appointTs == nowSeconds ? 0 : 1;
        holder.statusView.setText(decodeText(decodeSlice(8, 11, 432)).intern());
    }

    /**
     * Inactive rows give up the status column's space.
     */
    public final void bindStatus(SlotViewHolder holder, boolean active) {
        // VISIBLE is set again because a reused holder may still be GONE from an earlier inactive
        // row.
        if (active) {
            holder.statusView.setText(decodeText(decodeSlice(11, 13, 8635)).intern());
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setVisibility(View.GONE);
        }
        // Colours go back to color004b on every call, clearing highlights left by earlier binds of
        // this holder.
        holder.titleView.setTextColor(a.a(this.context, R.color.color004b));
        holder.statusView.setTextColor(a.a(this.context, R.color.color004b));
        holder.timeView.setTextColor(a.a(this.context, R.color.color004b));
    }

    /**
     * Sizes the row from ScreenMetrics once, when the holder is created.
     */
    public static class SlotViewHolder extends b.l.c.s.z {
        /**
         * Its four entries decode to the sample text that is measured in the constructor to fix
         * the status column width.
         */
        private static short[] keyTable = {3578, -14920, 24106, -1349};
        public TextView titleView;
        public ScrollTextView timeView;
        public TextView statusView;

        private static String decodeSlice(int start, int end, int mask) {
            char[] buf = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                buf[i] = (char) (keyTable[start + i] ^ mask);
            }
            return new String(buf);
        }

        public SlotViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.id0146);
            this.timeView = view.findViewById(R.id.id0145);
            this.statusView = view.findViewById(R.id.id014a);
            // Integer division, so unitWidth 40 gives 28, 32 and 24 px for the
            // three views.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (ScreenMetrics.unitWidth * 7) / 10);
            this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (ScreenMetrics.unitWidth * 8) / 10);
            this.statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (ScreenMetrics.unitWidth * 3) / 5);
            // Row height comes from gridHeight, unlike the category and weekday rows, which use
            // rowHeight.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = ScreenMetrics.gridHeight;
            view.setLayoutParams(params);
            // The sample is measured with the status view's own paint after its text size is set,
            // so the width scales with unitWidth. Every row then reserves the same status width,
            // whatever text it shows.
            int fixStatusWidth = (int) this.statusView.getPaint().measureText(decodeString(decodeSlice(0, 4, 1397)).intern());
            ViewGroup.LayoutParams statusParams = this.statusView.getLayoutParams();
            statusParams.width = fixStatusWidth;
            this.statusView.setLayoutParams(statusParams);
        }

        /**
         * Same position-modulo-4 transform as the outer decodeText, with its own three masks.
         */
        private static String decodeString(String text) {
            StringBuilder sb = new StringBuilder();
            char[] chars = text.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        sb.append((char) (chars[i] ^ 0x45b60));
                        break;
                    case 1:
                        sb.append((char) (chars[i] ^ 0x58805849));
                        break;
                    case 2:
                        sb.append((char) (chars[i] ^ 0xba4825f9));
                        break;
                    default:
                        sb.append((char) (~chars[i]));
                        break;
                }
            }
            return sb.toString();
        }
    }
}
