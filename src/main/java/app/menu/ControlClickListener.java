/*
 * Forwards every click on the view it is set on to PlayerControls.onPlayPauseClick, passing the
 * clicked view along unchanged.
 */
package app.menu;

import android.view.View;

public final class ControlClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so every click reaches this same PlayerControls instance.
     */
    private final PlayerControls owner;

    public ControlClickListener(PlayerControls playerControls) {
        this.owner = playerControls;
    }

    private static String decodeControlClickName(String s) { StringBuilder r = new StringBuilder(); char[] c = s.toCharArray(); for (int i = 0; i < c.length; i++) { switch (i % 4) { case 0: r.append((char) (c[i] ^ 0x3e6aa)); break; case 1: r.append((char) (c[i] ^ 0x585615c7)); break; case 2: r.append((char) (c[i] ^ 0x42ff40c2)); break; default: r.append((char) (~c[i])); break; } } return r.toString(); }    @Override
    public final void onClick(View view) {
        this.owner.onPlayPauseClick(view);
    }
}
