/*
 * Binds a fixed position to a click and passes it, with the view, to ListItemAdapter.onItemClick,
 * position first.
 */
package app.menu;

import android.view.View;

public final class ListItemClickListener implements View.OnClickListener {
    private final ListItemAdapter owner;
    private final int position;

    public ListItemClickListener(ListItemAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onItemClick(this.position, view);
    }
}
