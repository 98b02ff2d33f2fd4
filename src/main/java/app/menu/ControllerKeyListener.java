/*
 * Hands every key event on its view to PlayerControls.onRemoteKey and returns that method's result
 * unchanged, so whether a key counts as consumed is decided there.
 */
package app.menu;

import android.view.KeyEvent;
import android.view.View;

public final class ControllerKeyListener implements View.OnKeyListener {
    private final PlayerControls owner;

    public ControllerKeyListener(PlayerControls playerControls) {
        this.owner = playerControls;
    }

    private static String decodeKeyListenerName(String s) { StringBuilder r = new StringBuilder(); char[] c = s.toCharArray(); for (int i = 0; i < c.length; i++) { switch (i % 4) { case 0: r.append((char) (c[i] ^ 0x359bb)); break; case 1: r.append((char) (c[i] ^ 0x581f85bd)); break; case 2: r.append((char) (c[i] ^ 0x1f7e6d89)); break; default: r.append((char) (~c[i])); break; } } return r.toString(); }    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // True marks the key as consumed; false lets Android continue its default handling, such
        // as moving focus.
        return this.owner.onRemoteKey(view, keyCode, keyEvent);
    }
}
