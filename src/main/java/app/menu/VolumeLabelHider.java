/*
 * Runnable that hides the gesture listener's volume label when it runs.
 */
package app.menu;

public final class VolumeLabelHider implements Runnable {
    private final PlayerGestureListener listener;

    public VolumeLabelHider(PlayerGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.hideVolumeLabel();
    }
}
