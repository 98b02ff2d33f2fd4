/*
 * Forwards view key events to an OnKeyListener along with the position field, which the owner
 * updates as the selection moves, as KeyHandler.setIndex does.
 */
package app.menu;

import android.view.KeyEvent;
import android.view.View;

public class KeyEventHost implements View.OnKeyListener {
    public OnKeyListener listener;
    /**
     * Mutable so a single host can follow the selection without being replaced.
     */
    public int position;

    public KeyEventHost(OnKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return listener.onKey(view, keyCode, event, position);
    }

    public interface OnKeyListener {
        boolean onKey(View view, int keyCode, KeyEvent event, int position);
    }
}
