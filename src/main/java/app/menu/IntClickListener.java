/*
 * Captures a position at construction and forwards each click to the static
 * TelecastItem.onItemClick, passing that position and the clicked view.
 */
package app.menu;

import android.view.View;

public final class IntClickListener implements View.OnClickListener {
    /**
     * Final, so reporting a different position needs a new listener on the view.
     */
    private final int position;

    public IntClickListener(int position) {
        this.position = position;
    }

    private static String decodeIntClickName(String s) { StringBuilder r = new StringBuilder(); char[] c = s.toCharArray(); for (int i = 0; i < c.length; i++) { switch (i % 4) { case 0: r.append((char) (c[i] ^ 0x2dd0d)); break; case 1: r.append((char) (c[i] ^ 0x56cc6c81)); break; case 2: r.append((char) (c[i] ^ 0xe25ecd02)); break; default: r.append((char) (~c[i])); break; } } return r.toString(); }    @Override
    public final void onClick(View view) {
        TelecastItem.onItemClick(this.position, view);
    }
}
