/*
 * Passes each view click to the KeyHandler given at construction by calling its handleClick
 * method.
 */
package app.menu;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    private final KeyHandler owner;

    public ClickForwarder(KeyHandler keyHandler) {
        this.owner = keyHandler;
    }

    @Override
    public final void onClick(View view) {
        this.owner.handleClick(view);
    }
}
