package com.elrevik.diypi.ui;

import android.widget.TextView;

public class PlayerActivity extends com.player.activity.PlayerActivity {
    public TextView channelNameView;

    public void replay() {
        throw new UnsupportedOperationException("[Start]");
    }
}
