package app.menu;

import android.view.KeyEvent;
import android.view.View;

public class KeyHandler {
    public void show() {
        throw new UnsupportedOperationException("[Guide]");
    }

    public boolean isShowing() {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void setIndex(int index) {
        throw new UnsupportedOperationException("[Guide]");
    }

    public boolean handleKey(View view, int keyCode, KeyEvent event, int position) {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void handleClick(View view) {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void handleItemClick(View view, int position) {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void handlePanelClick(View view) {
        throw new UnsupportedOperationException("[Guide]");
    }

    public interface Listener {
        void onKeyResult(int first, int second);
    }
}
