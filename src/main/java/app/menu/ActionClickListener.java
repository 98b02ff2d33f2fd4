/*
 * Relays a click on whichever view it is attached to into the controller's onActionClick, ignoring
 * which view was clicked.
 */
package app.menu;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    private final PlaybackControls controller;

    public ActionClickListener(PlaybackControls controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.onActionClick();
    }
}
