/*
 * Keeps a Callback reference; Callback declares no methods.
 */
package app.player.ui;

public class PlayerState {
    public Callback callback;

    public PlayerState(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
    }
}
