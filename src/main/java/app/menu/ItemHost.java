/*
 * Turns a view click into an ItemClickListener call carrying the position fixed when the ItemHost
 * was made, so one listener can serve every row.
 */
package app.menu;

import android.view.View;

public class ItemHost implements View.OnClickListener {
    private final ItemClickListener listener;
    private final int position;

    public ItemHost(ItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // listener is not null-checked, so a null listener throws when the view is clicked.
        listener.onItemClick(view, position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
