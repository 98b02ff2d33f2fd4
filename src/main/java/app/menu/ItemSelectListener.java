/*
 * Passes each value reported through ValueCallback to the controller's onItemSelected, with no
 * range check or conversion.
 */
package app.menu;

public final class ItemSelectListener implements ValueCallback {
    private final PlaybackControls controller;

    public ItemSelectListener(PlaybackControls controller) {
        this.controller = controller;
    }

    @Override
    public final void onValueChanged(int value) {
        controller.onItemSelected(value);
    }
}
