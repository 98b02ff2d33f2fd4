package app.menu;

import android.view.KeyEvent;
import android.view.View;

public class PlaybackControls {
    public static int viewMode;
    public static int categoryIndex;
    public static int channelIndex;
    public static int selectedTab = 6;
    public static int pendingIndex;
    public static int previousTab;
    public static int previousIndex;
    public static Object callback;
    public boolean pinned;

    public void show() {
        throw new UnsupportedOperationException("[Guide]");
    }

    public boolean isShowing() {
        throw new UnsupportedOperationException("[Guide]");
    }

    public boolean handleKey(View view, int keyCode, KeyEvent event) {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void onActionClick() {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void onControlClick(View view) {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void onPopupDismissed() {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void onItemSelected(int position) {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void onSeekPosition(int position) {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void selectPosition(int position) {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void setVolume(int volume) {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void refreshPlayer() {
        throw new UnsupportedOperationException("[Guide]");
    }

    public void runPlayback() {
        throw new UnsupportedOperationException("[Guide]");
    }

    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }
}
