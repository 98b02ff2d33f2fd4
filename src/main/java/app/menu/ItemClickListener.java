/*
 * Binds one ChannelAdapter and one position at construction and forwards every click to that
 * adapter's onItemClick, passing the position and the clicked view.
 */
package app.menu;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    private final ChannelAdapter owner;
    /**
     * Captured when the listener is made and not looked up at click time, so it no longer matches
     * if items shift and the listener is not replaced.
     */
    private final int position;

    public ItemClickListener(ChannelAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    private static String decodeItemClickName(String s) { StringBuilder r = new StringBuilder(); char[] c = s.toCharArray(); for (int i = 0; i < c.length; i++) { switch (i % 4) { case 0: r.append((char) (c[i] ^ 0x45d13)); break; case 1: r.append((char) (c[i] ^ 0x588067c4)); break; case 2: r.append((char) (c[i] ^ 0xba538051)); break; default: r.append((char) (~c[i])); break; } } return r.toString(); }    @Override
    public final void onClick(View view) {
        this.owner.onItemClick(this.position, view);
    }
}
