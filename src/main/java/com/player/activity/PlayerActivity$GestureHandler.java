package com.player.activity;

import app.menu.PlayerGestureListener;

public final class PlayerActivity$GestureHandler implements PlayerGestureListener.GestureCallback {
    public final PlayerActivity this$0;

    public PlayerActivity$GestureHandler(PlayerActivity activity) {
        this.this$0 = activity;
    }
}
