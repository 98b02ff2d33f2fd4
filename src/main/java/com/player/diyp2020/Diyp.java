/*
 * Defines the hooks the player delegates to for creating media players, building and handling
 * menus and updating telecast info, and keeps the Application context passed to init; getContext
 * returns null until init runs.
 */
package com.player.diyp2020;

import android.app.Application;
import android.content.Context;

import app.channel.Channel;
import app.menu.ChannelAdapter;
import app.menu.OptionGroup;
import app.menu.ChannelMenu;

import b.l.c.s;

import com.elrevik.diypi.ui.PlayerActivity;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class Diyp {
    protected static final boolean MOCK = false;

    private Application context;

    public Context getContext() {
        return context;
    }

    public abstract IMediaPlayer createPlayer(int playerType);

    public abstract void displayMenu(ChannelAdapter adapter, ChannelAdapter.SettingHolder holder, int position);

    public abstract void onMenuChildClicked(ChannelMenu channelMenu);

    public abstract void onMenuCreate(ArrayList<OptionGroup> groups);

    public abstract void setTelevisionInfo(PlayerActivity act);

    public abstract void updateTelecast(Channel channel, s.z holder, int position);

    public void init(Context context) {
        // A non-Application context such as an Activity is replaced by its application context, so
        // the stored reference outlives any single screen.
        if(!(context instanceof Application)) {
            context = context.getApplicationContext();
        }

        this.context = (Application) context;
    }
}
