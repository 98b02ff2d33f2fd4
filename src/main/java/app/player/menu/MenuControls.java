/*
 * Holds only Callback, a no-argument hook that PlayerActivity fires on the menu key.
 */
package app.player.menu;

public class MenuControls {
    public interface Callback {
        void onAction();
    }
}
