/*
 * Forwards each position reported through IndexCallback, unchanged, to the menu's selectGroup.
 */
package app.menu;

public final class BrightnessBinder implements IndexCallback {
    private final ChannelMenu menu;

    public BrightnessBinder(ChannelMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onPositionChanged(int position) {
        menu.selectGroup(position);
    }
}
