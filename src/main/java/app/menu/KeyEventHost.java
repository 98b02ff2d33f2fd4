package app.menu;

import android.view.KeyEvent;
import android.view.View;

public class KeyEventHost {
    public interface OnKeyListener {
        boolean onKey(View view, int keyCode, KeyEvent event, int position);
    }
}
