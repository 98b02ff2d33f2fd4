/*
 * Forwards clicks on a view to the KeyHandler's handlePanelClick method, keeping no state of its
 * own between clicks.
 */
package app.menu;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    private final KeyHandler owner;

    public ViewClickListener(KeyHandler keyHandler) {
        this.owner = keyHandler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.handlePanelClick(view);
    }
}
