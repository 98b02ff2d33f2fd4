/*
 * Binds a row position at construction and reports it, with the clicked view, to the
 * WeekdayAdapter.
 */
package app.menu;

import android.view.View;

public final class WeekdayClickListener implements View.OnClickListener {
    private final WeekdayAdapter owner;
    private final int position;

    public WeekdayClickListener(WeekdayAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onItemClick(this.position, view);
    }
}
