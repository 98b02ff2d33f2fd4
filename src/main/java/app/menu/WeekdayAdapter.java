/*
 * Lists nine tabs: six entries of allDays chosen by today's day of week, then three fixed entries.
 * All are built at construction from keyTable through decodeSlice and decodeText. A row's position
 * is the tab number compared with the shared static PlaybackControls.selectedTab, which
 * SlotGridAdapter also uses to pick a slot list. Rows 0 to 5 therefore fall in its tabs below 6,
 * and rows 6 to 8 in tab 6 and above. Binding styles rows from viewMode and selectedTab; clicks
 * reach the optional listener through onItemClick.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import b.e.e.a;

public class WeekdayAdapter extends b.l.c.s.e {
    /**
     * Twenty entries read as ten two-entry slices: entries 0 to 13 form allDays and entries 14 to
     * 19 the three fixed entries.
     */
    private static short[] keyTable = {-19442, -22230, -23534, -27949, -19506, -31357, -18520, -32416, -30145, -23515, -16721,
            -30470, -19996, -26552, -20173, -30087, -25668, -30670, -30080, -21746};
    /**
     * May stay null; onItemClick then ignores the click.
     */
    public IndexCallback listener;
    public Context context;
    /**
     * Filled once in the constructor with nine entries.
     */
    public List<String> weekdayNames;

    private static String decodeSlice(int start, int end, int mask) {
        char[] buf = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            buf[i] = (char) (keyTable[start + i] ^ mask);
        }
        return new String(buf);
    }

    public WeekdayAdapter(Context ctx) {
        this.context = ctx;
        this.weekdayNames = new ArrayList<>();
        // allDays index 0 is used when DAY_OF_WEEK is SUNDAY and index 6 when it is SATURDAY,
        // through todayIndex below.
        String[] allDays = {decodeText(decodeSlice(0, 2, 6194)).intern(), decodeText(decodeSlice(2, 4, 2094)).intern(), decodeText(decodeSlice(4, 6, 8178)).intern(), decodeText(decodeSlice(6, 8, 7060)).intern(), decodeText(decodeSlice(8, 10, 9731)).intern(), decodeText(decodeSlice(10, 12, 4755)).intern(), decodeText(decodeSlice(12, 14, 7640)).intern()};
        // The day is read once, in the default time zone, so the order stays as built even if the
        // date changes while the adapter lives.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // DAY_OF_WEEK runs 1 to 7, so todayIndex runs from 0 to 6.
        int todayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
        // Starting at 1 skips today's entry. With todayIndex 3, the loop adds allDays 4, 5, 6, 0,
        // 1 and 2, so every entry except index 3 appears once.
        for (int i = 1; i < 7; i++) {
            this.weekdayNames.add(allDays[(todayIndex + i) % 7]);
        }
        // The three fixed entries take positions 6 to 8, after the rotated days.
        this.weekdayNames.add(decodeText(decodeSlice(14, 16, 1965)).intern());
        this.weekdayNames.add(decodeText(decodeSlice(16, 18, 1510)).intern());
        this.weekdayNames.add(decodeText(decodeSlice(18, 20, 9946)).intern());
    }

    private static String decodeText(String text) {
        StringBuilder sb = new StringBuilder();
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 0x3f854));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 0x5861d4fd));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 0x507bbad7));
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
        // 9 as built by the constructor.
        return this.weekdayNames.size();
    }

    @Override
    public b.l.c.s.z a(ViewGroup viewGroup, int i) {
        // attachToRoot is false, so the parent only lends layout parameters; the holder sets the
        // height.
        return new WeekdayViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout0027, viewGroup, false));
    }

    public void onItemClick(int position, View view) {
        IndexCallback indexCallback = this.listener;
        // Skips the callback when no listener has been set.
        if (indexCallback != null) {
            indexCallback.onPositionChanged(position);
        }
    }

    @Override
    public void a(b.l.c.s.z rowHolder, int position) {
        WeekdayViewHolder h = (WeekdayViewHolder) rowHolder;
        h.titleView.setText(this.weekdayNames.get(position));
        // In viewMode 2 the selected tab gets the draw0063 background with color004b text. In
        // other modes no row has a background and the selected tab shows by color0047 text. Every
        // branch sets both colour and background, since a reused holder keeps the last row's look.
        if (PlaybackControls.viewMode == 2) {
            if (PlaybackControls.selectedTab == position) {
                h.titleView.setTextColor(a.a(this.context, R.color.color004b));
                h.a_3.setBackground(a.c(this.context, R.drawable.draw0063));
            } else {
                h.titleView.setTextColor(a.a(this.context, R.color.color004b));
                h.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        } else if (PlaybackControls.selectedTab == position) {
            h.titleView.setTextColor(a.a(this.context, R.color.color0047));
            h.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
        } else {
            h.titleView.setTextColor(a.a(this.context, R.color.color004b));
            h.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        // Replaced on every bind so the captured position matches the row now shown.
        h.a_3.setOnClickListener(new WeekdayClickListener(this, position));
    }

    public class WeekdayViewHolder extends b.l.c.s.z {
        public TextView titleView;

        private static String decodeString(String text) {
            StringBuilder sb = new StringBuilder();
            char[] chars = text.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        sb.append((char) (chars[i] ^ 0x1d483));
                        break;
                    case 1:
                        sb.append((char) (chars[i] ^ 0x566abba6));
                        break;
                    case 2:
                        sb.append((char) (chars[i] ^ 0x236c749f));
                        break;
                    default:
                        sb.append((char) (~chars[i]));
                        break;
                }
            }
            return sb.toString();
        }

        public WeekdayViewHolder(View v) {
            super(v);
            this.titleView = v.findViewById(R.id.id015c);
            // Same raw pixel size as the category rows: a unitWidth of 40 gives 40 px text.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.unitWidth);
            // Height is set on the inflated row view itself, not on the title view as in
            // ListItemViewHolder.
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = ScreenMetrics.rowHeight;
            v.setLayoutParams(params);
        }
    }
}
