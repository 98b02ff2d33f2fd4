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

/**
 * Adapter for the category column. Its focus highlight applies when focusedColumn is 1, the
 * opposite of ChannelAdapter.
 */
public class CategoryAdapter extends b.l.c.s.e {

    public static class ItemHolder extends b.l.c.s.z {
        public TextView label;

        public ItemHolder(View view) {
            super(view);
            label = view.findViewById(R.id.id014e);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.itemTextSize);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // The row height is forced from ScreenMetrics so rows match the channel column.
            lp.height = ScreenMetrics.itemHeight;
            view.setLayoutParams(lp);
        }

        private static String decodeLabel(String text){StringBuilder builder=new StringBuilder();char[] cl=text.toCharArray();for(int i=0;i<cl.length;i++){switch(i%4){
case 0:builder.append((char)(cl[i]^0x42157));break;
case 1:builder.append((char)(cl[i]^0x586fff2d));break;
case 2:builder.append((char)(cl[i]^0x83d68685));break;
default:builder.append((char)(~cl[i]));break;}}return builder.toString();}
    }

    public Context context;
    public IndexCallback clickListener;
    public MenuList groups;




    /**
     * clickListener is left null here. Clicks do nothing until it is assigned.
     */
    public CategoryAdapter(Context context, MenuList groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int a() {
        return groups.size();
    }

    @Override
    public b.l.c.s.z a(ViewGroup parent, int viewType) {
        // here we using the custom holder which has already defined and handled 
        // the view.findViewByID()
        return new ItemHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout002b, parent, false));
    }

    public void onItemClick(int pos, View v) {
        if (clickListener != null)
            clickListener.onPositionChanged(pos);
    }

    private static String decodeLabel(String text){StringBuilder builder=new StringBuilder();char[] cl=text.toCharArray();for(int i=0;i<cl.length;i++){switch(i%4){
case 0:builder.append((char)(cl[i]^0x2f90f));break;
case 1:builder.append((char)(cl[i]^0x56d92e0a));break;
case 2:builder.append((char)(cl[i]^0x1411e34c));break;
default:builder.append((char)(~cl[i]));break;}}return builder.toString();}
    @Override
    public void a(b.l.c.s.z holder, final int position) {
        ItemHolder vh = (ItemHolder) holder;
        vh.label.setText(groups.get(position).title);

        // With focusedColumn 1, groupIndex is marked by a background and all text is plain.
        // Otherwise it is marked only by text colour, so the current category stays visible while
        // the other column is in use.
        if (1 == ChannelMenu.focusedColumn) {
            vh.label.setTextColor(b.e.e.a.a(context, R.color.color004b));
            vh.a_3.setBackground(ChannelMenu.groupIndex == position ?
                    b.e.e.a.c(context, R.drawable.draw0063) : new ColorDrawable(Color.TRANSPARENT));

        } else {
            vh.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));
            vh.label.setTextColor(ChannelMenu.groupIndex == position ?
                    b.e.e.a.a(context, R.color.color0047) : b.e.e.a.a(context, R.color.color004b));
        }
        // A new listener is created per bind and holds the bound position.
        vh.a_3.setOnClickListener(new SlotClickListener(this, position));
    }


}
