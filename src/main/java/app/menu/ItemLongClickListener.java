/*
 * Forwards each long press to TelecastItem.onItemLongClick, passing a position fixed at
 * construction and the pressed view.
 */
package app.menu;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    private final TelecastItem owner;
    private final int position;

    public ItemLongClickListener(TelecastItem adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    private static String decodeLongClickName(String s) { StringBuilder r = new StringBuilder(); char[] c = s.toCharArray(); for (int i = 0; i < c.length; i++) { switch (i % 4) { case 0: r.append((char) (c[i] ^ 0x3afc4)); break; case 1: r.append((char) (c[i] ^ 0x58462c2b)); break; case 2: r.append((char) (c[i] ^ 0xe8e19ec2)); break; default: r.append((char) (~c[i])); break; } } return r.toString(); }    @Override
    public final boolean onLongClick(View view) {
        // Android uses this result directly: true consumes the long press so no ordinary click
        // follows on release, and false lets the click fire as well.
        return this.owner.onItemLongClick(this.position, view);
    }
}
