/*
 * Turns a position change reported through IndexCallback into a selectPosition call on the owning
 * PlaybackControls.
 */
package app.menu;

public final class SelectionCallback implements IndexCallback {
    private final PlaybackControls owner;

    public SelectionCallback(PlaybackControls playbackControls) {
        this.owner = playbackControls;
    }

    @Override
    public final void onPositionChanged(int position) {
        this.owner.selectPosition(position);
    }
}
