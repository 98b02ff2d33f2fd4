/*
 * Captures a slot number and a second int when the listener is built, and reports both with the
 * clicked view to the SlotGridAdapter.
 */
package app.menu;

import android.view.View;

public final class SlotGridClickListener implements View.OnClickListener {
    private final SlotGridAdapter owner;
    /**
     * Both ints are frozen at construction, so a view rebound to other data needs a new listener.
     */
    private final int slot;
    private final int current;

    public SlotGridClickListener(SlotGridAdapter adapter, int slot, int current) {
        this.owner = adapter;
        this.slot = slot;
        this.current = current;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onSlotClick(this.slot, this.current, view);
    }
}
