/*
 * Subclass whose public replay restarts the current channel through playChannel.
 */
package com.elrevik.diypi.ui;

public class PlayerActivity extends com.player.activity.PlayerActivity {
    public void replay() {
        playChannel();
    }
}
