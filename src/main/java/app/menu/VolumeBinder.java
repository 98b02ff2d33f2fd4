/*
 * Forwards each value reported through ValueCallback straight to the controller's setVolume,
 * without clamping or scaling.
 */
package app.menu;

public final class VolumeBinder implements ValueCallback {
    private final PlaybackControls controller;

    public VolumeBinder(PlaybackControls controller) {
        this.controller = controller;
    }

    @Override
    public final void onValueChanged(int volume) {
        controller.setVolume(volume);
    }
}
