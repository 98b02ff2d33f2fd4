package app.menu;

/**
 * When run, this only calls the controller's refreshLists.
 */
public final class PlayerRefresher implements Runnable {
    private final PlaybackControls controller;

    public PlayerRefresher(PlaybackControls controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.refreshLists();
    }
}
