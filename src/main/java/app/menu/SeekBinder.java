package app.menu;

/**
 * Forwards each reported position to the controller as the selected day.
 */
public final class SeekBinder implements IndexCallback {
    private final PlaybackControls controller;

    public SeekBinder(PlaybackControls controller) {
        this.controller = controller;
    }

    @Override
    public final void onPositionChanged(int position) {
        controller.onDaySelected(position);
    }
}
