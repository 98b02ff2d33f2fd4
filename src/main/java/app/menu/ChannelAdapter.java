/*
 * Binds one menu column: each row shows one string from model.items, with the text size and row
 * height taken from ScreenMetrics. While binding, model.title is compared against titles built by
 * readChunk and unscramble to pick which setting, index or list lookup decides whether the row
 * counts as selected. A selected row has its label wrapped in a one-character prefix and suffix
 * and coloured color0047; an unselected one gets color004b. Focus styling, read from ChannelMenu's
 * static focusedColumn and optionIndex, is applied last and can replace those colours. onItemClick
 * passes a clicked position on to clickListener when one is set.
 */
package app.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.channel.ChannelList;
import com.player.diyp2020.DanyProxy;
import com.tvhub.live.R;

import setting.MySettings;

/**
 * Adapter for one menu column that lists the items of a single OptionGroup. Which rows show as
 * selected depends on which category title model.title matches.
 */
public class ChannelAdapter extends b.l.c.s.e {

    /**
     * Looks up the row's TextView once and sets its text size in pixels from
     * ScreenMetrics.itemTextSize, so binding only has to change text, colours and background.
     */
    public static class SettingHolder extends b.l.c.s.z {
        public TextView label;

        public SettingHolder(View view) {
            super(view);
            label = view.findViewById(R.id.id014f);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.itemTextSize);
            // Every row gets the same height from ScreenMetrics, whatever the layout says. This relies on
            // the inflated view already having layout params, which inflate(..., parent, false)
            // gives it.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = ScreenMetrics.itemHeight;
            view.setLayoutParams(lp);
        }

        private static String decodeLabel(String text){StringBuilder builder=new StringBuilder();char[] cl=text.toCharArray();for(int i=0;i<cl.length;i++){switch(i%4){
case 0:builder.append((char)(cl[i]^0x44ec0));break;
case 1:builder.append((char)(cl[i]^0x587ef34b));break;
case 2:builder.append((char)(cl[i]^0xb8a092c2));break;
default:builder.append((char)(~cl[i]));break;}}return builder.toString();}
    }

    public Context context;
    public IndexCallback clickListener;
    /**
     * Gives both the branch choice (title) and the rows (items); the adapter keeps this reference
     * and reads it on every count and bind.
     */
    public OptionGroup model;

    public ChannelAdapter(Context context, OptionGroup model) {
        this.context = context;
        this.model = model;
    }


    @Override
    public int a() {
        // The row count is the size of model.items, so each bound position indexes straight into
        // that list.
        return model.items.size();
    }


    /**
     * viewType is ignored: every row is inflated from the same layout into a SettingHolder.
     */
    @Override
    public b.l.c.s.z a(ViewGroup parent, int viewType) {
        // here we using the custom holder which has already defined and handled 
        // the view.findViewByID()
        return new SettingHolder(LayoutInflater.from(context)
                .inflate(R.layout.app_name, parent, false));
    }


    /**
     * Reports a row position to clickListener; with no listener set, the call does nothing.
     */
    public void onItemClick(int pos, View v) {
        if (clickListener != null)
            clickListener.onPositionChanged(pos);
    }


 private static short[] strTable={18429,23500,19456,-28550,17074,-16846,17560,-25929,19551,-22194,18632,-24157,-23910,17721,-23327,-31268,-22843,20591,20711,-22683,-19642,-25015,-17277,-25154,-16921,-18928,-18262,-24665,-19070,31502,-26730,-19271,-20229,-21190,-31801,-23350,-23358,17249,-18162,-25085,-7804,-2718,2379,20847,-24913,-28234,19121,-18800,-23369,-27804,31570,23455,-30394,-31871,-25507,31596,-30463,18639,-30646,-23447,-22839,19684,-29599,30339,-27948,21383,23189,25764,-26364,-20058,-27193,27076,26296,-24866,-19945,-22279,-20767,-30000,-27380,22763,-26821,-7674,-2336,2761,20358,-20711,-16570,-19279,21571,30620,-19999,-17898,16451,31952,-22922,-22755,17982,-24371,18736,-22097,27806,-28467,21072,22012,29314,-21465,-28296,-19340,25730,27936,-11819,-15053,14618,-18401,20845,-30406,-17380,25918,27804,-7364,-1278};
// XORs the strTable entries from i6 (inclusive) to i7 (exclusive) with the key i8
private static String readChunk(int i6,int i7,int i8){
// The result has i7 - i6 characters, so i6 greater than i7 gives a negative array size and throws.
// Each short is sign-extended, XORed with the key, and the char cast keeps the low 16 bits;
// readChunk(12,16,6346), for example, builds a 4-character string from entries 12 to 15.
var cb=new char[i7-i6];
for(var i=0;i<i7-i6;i++){
cb[i]=(char)(strTable[i6+i]^i8);
}
return new String(cb);
}


// Reverses the position-dependent XOR scrambling of a string
private static String unscramble(String input) {
	// The key follows i % 4 and repeats every four characters. The char cast keeps only the low 16
	// bits of each int key, so 0x3c4ef acts as 0xc4ef, 0x5848d01c as 0xd01c and 0x0ff82c22 as
	// 0x2c22, while every fourth character is inverted bitwise.
	StringBuilder result = new StringBuilder();
	char[] chars = input.toCharArray();
	for (int i = 0; i < chars.length; i++) {
		switch (i % 4) {
			case 0:
				result.append((char)(chars[i] ^ 0x3c4ef));
				break;
			case 1:
				result.append((char)(chars[i] ^ 0x5848d01c));
				break;
			case 2:
				result.append((char)(chars[i] ^ 0x0ff82c22));
				break;
			default:
				result.append((char)~chars[i]);
		}
	}
	return result.toString();
}

    @Override
    public void a(b.l.c.s.z holder, final int position) {
        SettingHolder vh = (SettingHolder) holder;
        // The plain label is set first, so the selected branch below can replace it with the
        // wrapped form.
        final String label = model.items.get(position);
        vh.label.setText(label);
        // Runs after the label is set and before selection and focus styling, so text or colour
        // changes made later in this method override any it makes.
        DanyProxy.displayMenu(this, vh, position);

        // A null title throws NullPointerException at the first equals. Branches are tested in
        // order and the first match wins; a title matching none leaves selected null.
        String title = model.title;
        // null leaves the row's text and colour untouched
        Boolean selected = null;
        if (title.equals(unscramble(readChunk(12,16,6346)).intern())) {
            // Most branches compare a stored index with position, so only the row whose position
            // equals that stored value is marked.
            selected = ChannelList.urlIndex == position;
        } else if (title.equals(unscramble(readChunk(16,20,5905)).intern())) {
            selected = MySettings.get().getScreenScale() == position;
        } else if (title.equals(unscramble(readChunk(8,12,339)).intern())) {
            selected = MySettings.get().getMediaCodec() == position;
        } else if (title.equals(unscramble(readChunk(4,8,3032)).intern())) {
            selected = MySettings.get().getTimeOut() == position;
        } else if (title.equals(unscramble(readChunk(0,4,7043)).intern())) {
            // Hidden categories are drawn grey and struck through. Shown ones are white.
            if (MySettings.get().isCategoryHide(label)) {
                // setFlags replaces all paint flags instead of adding one, which is why
                // anti-aliasing is switched back on at the end of this branch. The branch leaves
                // selected null, so the later colour step does not override the grey or white.
                vh.label.setTextColor(Color.GRAY);
                vh.label.getPaint()
                        .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                vh.label.setTextColor(Color.WHITE);
                vh.label.getPaint()
                        .setFlags(vh.label.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            vh.label.getPaint().setAntiAlias(true);
        } else if (title.equals(unscramble(readChunk(28,32,9082)).intern())) {
            selected = MySettings.get().getChannelListStyle() == position;
        } else if (title.equals(unscramble(readChunk(20,24,168)).intern())) {
            // A row is marked when its label contains the stored province text, so more than one
            // row can be marked at once.
            selected = label.contains(MySettings.get().getProvince());
        } else if (title.equals(unscramble(readChunk(24,28,7990)).intern())) {
            // In this toggle branch and the similar one below, each label maps to its own boolean
            // setting; a label matching none keeps selected null and its colour unchanged.
            if (label.equals(unscramble(readChunk(86,90,7575)).intern())) selected = MySettings.get().isShowTime();
            else if (label.equals(unscramble(readChunk(90,94,4912)).intern())) selected = MySettings.get().isShowNetSpeed();
            else if (label.equals(unscramble(readChunk(94,98,61)).intern())) selected = MySettings.get().isEyeProtectMode();
            else if (label.equals(unscramble(readChunk(98,102,3933)).intern())) selected = MySettings.get().isEpg();
            else if (label.equals(unscramble(readChunk(102,106,47)).intern())) selected = MySettings.get().isChannelNumHide();
            else if (label.equals(unscramble(readChunk(106,110,6839)).intern())) selected = MySettings.get().isShiJiListStyle();
            else if (label.equals(unscramble(readChunk(110,115,5503)).intern())) selected = MySettings.get().isShowEpgList();
            else if (label.equals(unscramble(readChunk(115,119,6923)).intern())) selected = MySettings.get().isShowback();
        } else if (title.equals(unscramble(readChunk(36,40,7826)).intern())) {
            // contains is used here, not equals, and the stored value is looked up in
            // ChannelMenu.optionLabels. indexOf gives -1 when the value is absent, which no
            // position equals, so no row is marked.
            if (label.contains(unscramble(readChunk(81,84,9900)).intern()))
                selected = ChannelMenu.optionLabels.indexOf(MySettings.get().getSelectedOption()) == position;
            else if (label.contains(unscramble(readChunk(84,86,2539)).intern()))
                selected = ChannelMenu.optionLabels.indexOf(MySettings.get().getChannelUrl()) == position;
        } else if (title.equals(unscramble(readChunk(32,36,9307)).intern())) {
            if (label.equals(unscramble(readChunk(45,49,2738)).intern())) selected = MySettings.get().isQuickExitStyle();
            else if (label.equals(unscramble(readChunk(49,53,9250)).intern())) selected = MySettings.get().isUseP2P();
            else if (label.equals(unscramble(readChunk(53,57,6254)).intern())) selected = MySettings.get().isUseWebDiy();
            else if (label.equals(unscramble(readChunk(57,61,1936)).intern())) selected = MySettings.get().isRememberPlay();
            else if (label.equals(unscramble(readChunk(61,65,955)).intern())) selected = MySettings.get().isRememberURLIndex();
            else if (label.equals(unscramble(readChunk(65,69,6784)).intern())) selected = MySettings.get().isSwitchChannelInAll();
            else if (label.equals(unscramble(readChunk(69,73,5675)).intern())) selected = MySettings.get().isReverseSwitchStyle();
            else if (label.equals(unscramble(readChunk(73,77,1329)).intern())) selected = MySettings.get().isStartAtPowerOn();
            else if (label.equals(unscramble(readChunk(77,81,4415)).intern())) selected = MySettings.get().isShowSeekBack();
        } else if (title.equals(unscramble(readChunk(40,45,9518)).intern())) {
            // Same lookup in ChannelMenu.channelUrls: a URL not in the list yields -1 and leaves
            // every row unmarked.
            selected = ChannelMenu.channelUrls.indexOf(MySettings.get().getChannelUrl()) == position;
        }

        if (selected != null) {
            if (selected) {
                // The one-character strings from entries 119 and 120 go before and after the
                // label.
                vh.label.setText(unscramble(readChunk(119,120,6109)).intern() + label +  unscramble(readChunk(120,121,4066)).intern());
                vh.label.setTextColor(b.e.e.a.a(context, R.color.color0047));
            } else {
                vh.label.setTextColor(b.e.e.a.a(context, R.color.color004b));
            }
        }

        // When focusedColumn is 0, the focus background goes on channelIndex. The colour reset
        // below runs after the selection colour, so the focused row always ends up with color004b
        // even when it is selected.
        if (0 == ChannelMenu.focusedColumn) {

            // The focus test uses ChannelMenu.optionIndex. In any other column every row gets a
            // transparent background, so no earlier background lingers on a reused view.
            if (ChannelMenu.optionIndex == position) {
                vh.a_3.setBackground(b.e.e.a.c(context, R.drawable.draw0063));
                vh.label.setTextColor(b.e.e.a.a(context, R.color.color004b));

            } else
                vh.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));

        } else
            vh.a_3.setBackground(new ColorDrawable(Color.TRANSPARENT));

        // A new listener holding this adapter and the position is set on each bind, replacing the
        // one from the row's previous use.
        vh.a_3.setOnClickListener(new ItemClickListener(this, position));
    }
}
