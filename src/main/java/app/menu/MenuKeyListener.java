/*
 * Forwards every key event from its view to ChannelMenu.handleKey without filtering.
 */
package app.menu;

import android.view.KeyEvent;
import android.view.View;

/**
 * The menu's return value decides whether the key event is consumed.
 */
public final class MenuKeyListener implements View.OnKeyListener {
    private final ChannelMenu menu;

    public MenuKeyListener(ChannelMenu menu) {
        this.menu = menu;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return menu.handleKey(view, keyCode, event);
    }
}
