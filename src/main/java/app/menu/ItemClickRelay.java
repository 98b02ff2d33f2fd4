/*
 * Relays each item click, with the clicked view and its position, unchanged to the KeyHandler's
 * handleItemClick method.
 */
package app.menu;

import android.view.View;

public final class ItemClickRelay implements ItemHost.ItemClickListener {
    private final KeyHandler owner;

    public ItemClickRelay(KeyHandler keyHandler) {
        this.owner = keyHandler;
    }

    @Override
    public final void onItemClick(View view, int position) {
        this.owner.handleItemClick(view, position);
    }
}
