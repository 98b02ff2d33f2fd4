package com.player.activity;

import app.menu.ChannelMenu;

public final class PlayerActivity$MenuCallback implements ChannelMenu.MenuListener {
    public final PlayerActivity activity;

    public PlayerActivity$MenuCallback(PlayerActivity activity) {
        this.activity = activity;
    }
}
