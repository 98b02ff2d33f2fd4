/*
 * Routes key events for a view to PlaybackControls.handleKey and returns its result, so whether
 * the event counts as consumed is decided there.
 */
package app.menu;

import android.view.KeyEvent;
import android.view.View;

public final class PlayerKeyListener implements View.OnKeyListener {
    private final PlaybackControls owner;

    public PlayerKeyListener(PlaybackControls playbackControls) {
        this.owner = playbackControls;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return this.owner.handleKey(view, keyCode, keyEvent);
    }
}
