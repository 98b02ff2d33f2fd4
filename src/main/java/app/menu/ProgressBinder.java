package app.menu;

/**
 * Forwards the reported position to the menu as an option selection.
 */
public final class ProgressBinder implements IndexCallback {

    private final ChannelMenu menu;

    public ProgressBinder(ChannelMenu menu) {
        this.menu = menu;
    }
    @Override
    public final void onPositionChanged(int position) {
        menu.selectOption(position);
    }
}
