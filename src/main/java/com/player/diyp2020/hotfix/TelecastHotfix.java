/*
 * Static entry points that pass player UI events to the Diyp returned by OkDiyp.getDiyp.
 * setTelevisionInfo forwards only a PlayerActivity. The two update methods find a Channel in the
 * item's category by position and forward it together with the holder and the index.
 */
package com.player.diyp2020.hotfix;

import android.app.Activity;

import b.l.c.s;

import app.channel.Channel;
import app.menu.ChannelItem;
import app.menu.TelecastItem;

import com.elrevik.diypi.ui.PlayerActivity;
import com.player.diyp2020.OkDiyp;

public class TelecastHotfix {

    public static void setTelevisionInfo(Activity activity) {
        // Other Activity types are ignored, with no error.
        if (activity instanceof PlayerActivity)
            OkDiyp.getDiyp().setTelevisionInfo((PlayerActivity) activity);
    }

    /**
     * The holder is left untouched, so a call has no effect.
     */
    public static void updateViewHolder(s.z viewHolder) {
    }

    /**
     * index must lie within item.category.channels. Otherwise get() throws before the update is
     * forwarded.
     */
    public static void updateChannelItem(ChannelItem item, s.z viewHolder, int index) {
        Channel channel = item.category.channels.get(index);
        OkDiyp.getDiyp().updateTelecast(channel, viewHolder, index);
    }

    /**
     * This does the same lookup as updateChannelItem and has the same bounds rule on index.
     */
    public static void updateTelecastItem(TelecastItem item, s.z viewHolder, int index) {
        Channel channel = item.category.channels.get(index);
        OkDiyp.getDiyp().updateTelecast(channel, viewHolder, index);
    }

    private static String unscrambleTelecastText(String text) {
        StringBuilder sb = new StringBuilder();
        char[] arr = text.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (arr[i] ^ 0x50d0d));
                    break;
                case 1:
                    sb.append((char) (arr[i] ^ 0x59ecd6fe));
                    break;
                case 2:
                    sb.append((char) (arr[i] ^ 0xe02ff376));
                    break;
                default:
                    sb.append((char) ~arr[i]);
                    break;
            }
        }
        return sb.toString();
    }

}
