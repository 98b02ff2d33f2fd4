/*
 * Adapts a ChannelAdapter.SettingHolder to the ViewHolder interface, exposing its label TextView
 * as the item view and as the only view found by id or by attribute name. Instances come from get,
 * which caches one per label in the label's tag, so a holder is built once and then reused. The
 * attribute name that findViewByAttr accepts is rebuilt at call time: decode slices and XOR-masks
 * the keys table, and unscramble then transforms each character again.
 */
package com.player.diyp2020.impl;

import android.view.View;
import android.widget.TextView;

import app.menu.ChannelAdapter;

import com.elrevik.diypi.adapter.ViewHolder;
import com.tvhub.live.R;

class SettingViewHolder implements ViewHolder {
    /**
     * The wrapped holder; every lookup reads its label field at call time rather than keeping a
     * copy of the view.
     */
    private final ChannelAdapter.SettingHolder wrapper;
    SettingViewHolder(ChannelAdapter.SettingHolder settingHolder) {
        wrapper = settingHolder;
    }
    /**
     * Returns the holder cached on the label under tag R.id.id00d7, creating and caching one on
     * the first call, so repeated calls for the same label give the same instance.
     */
    static ViewHolder get(ChannelAdapter.SettingHolder settingHolder) {
        Object tag = settingHolder.label.getTag(R.id.id00d7);
        if (tag instanceof ViewHolder) {
            return (ViewHolder) tag;
        }

        ViewHolder holder = new SettingViewHolder(settingHolder);
        settingHolder.label.setTag(R.id.id00d7, holder);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewByAttr(String attr) {
        // Only this one attribute name resolves to the label; any other name returns null.
        if (unscramble(decode(0, 1, -90)).intern().equals(attr)) {
            return (V) wrapper.label;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        TextView view = wrapper.label;
        // Only the label itself is matched, so any id other than the label's returns null.
        return (V) (view.getId() != id ? null : view);
    }

    @Override
    public TextView getItemView() {
        return wrapper.label;
    }

    /**
     * Masked table read by decode; any slice [f2, t) must lie within its single entry.
     */
    private static short[] keys = new short[] {(short) 30506};

    // Builds a string from a slice of the XOR-masked table
    private static String decode(int f2, int t, int key) {
        // Takes the slice keys[f2, t). t below f2 throws NegativeArraySizeException, and t past
        // keys.length throws ArrayIndexOutOfBoundsException.
        char[] result = new char[t - f2];

        for (int i = 0; i < (t - f2); i++) {
            result[i] = (char) (keys[f2 + i] ^ key);
        }
        return new String(result);
    }

    private static String unscramble(String scrambled) {

        StringBuilder builder = new StringBuilder();
        char[] strChars = scrambled.toCharArray();

        for (int i = 0; i < strChars.length; i ++) {

            char c;
            // Each char is transformed on its own according to its index mod 4, so the output has
            // the input's length.
            switch (i % 4) {
                case 0:
                    c = strChars[i];
                    // Only the low 16 bits of each mask matter, because the cast to char drops the
                    // rest.
                    c = (char) (c ^ 0x388f8);
                    builder.append(c);
                    break;
                case 1:
                    c = strChars[i];
                    c = (char) (c ^ 0x58381581);
                    builder.append(c);
                    break;
                case 2:
                    c = strChars[i];
                    c = (char) (c ^ 0xd96869ae);
                    builder.append(c);
                    break;
                default:
                    c = strChars[i];
                    // Positions 3, 7, 11 and so on are bitwise-complemented instead of XOR-masked.
                    c = (char)~c;
                    builder.append(c);
            }
        }

        return builder.toString();
    }
}
