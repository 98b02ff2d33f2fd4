/*
 * Static entry points that pass initialization, menu setup and menu clicks to the shared Diyp from
 * OkDiyp, and telecast updates to TelecastHotfix.
 */
package com.player.diyp2020;

import android.content.Context;

import app.menu.ChannelAdapter;
import app.menu.OptionGroup;
import app.menu.ChannelMenu;
import app.menu.TelecastItem;

import com.player.diyp2020.hotfix.TelecastHotfix;

import java.util.ArrayList;

public class DanyProxy {
    /**
     * Throws so the class cannot be instantiated, even reflectively; only its static methods are
     * used.
     */
    private DanyProxy() {
        throw new RuntimeException();
    }

    /**
     * Fetched once at class load, so every call reaches the same object.
     */
    private static final Diyp diyp = OkDiyp.getDiyp();

    public static void displayMenu(ChannelAdapter adapter, ChannelAdapter.SettingHolder holder, int position) {
        diyp.displayMenu(adapter, holder, position);
    }

    public static void init(Context context) {
        diyp.init(context);
    }

    public static void onMenuChildClicked(ChannelMenu channelMenu) {
        diyp.onMenuChildClicked(channelMenu);
    }

    public static void onMenuCreate(ArrayList<OptionGroup> groups) {
        diyp.onMenuCreate(groups);
    }

    public static void updateTelecast(TelecastItem telecastItem, TelecastItem.TelecastListener holder, int position) {
        TelecastHotfix.updateTelecastItem(telecastItem, holder, position);
    }
}
