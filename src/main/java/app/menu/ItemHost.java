package app.menu;

import android.view.View;

public class ItemHost {
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
