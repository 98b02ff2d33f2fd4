package app.menu;

/**
 * Hides the guide panel unless it is pinned, on whichever thread executes this runnable.
 */
public final class PlaybackRunner implements Runnable {
    private final PlaybackControls player;

    public PlaybackRunner(PlaybackControls player) {
        this.player = player;

    }

    @Override
    public final void run() {
        player.hideUnlessPinned();
    }
}
