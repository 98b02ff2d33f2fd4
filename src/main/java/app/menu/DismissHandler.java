/*
 * When the popup window this is registered on closes, notifies the controller by calling its
 * onPopupDismissed.
 */
package app.menu;

import android.widget.PopupWindow;

public final class DismissHandler implements PopupWindow.OnDismissListener {
    private final PlaybackControls controller;

    public DismissHandler(PlaybackControls controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss() {
        controller.onPopupDismissed();
    }
}
