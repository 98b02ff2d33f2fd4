package app.menu;

/**
 * When run, this only calls the menu's dismiss.
 */
public final class MenuRefresher implements Runnable {
    private final ChannelMenu menu;

    public MenuRefresher(ChannelMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        menu.dismiss();
    }
}
