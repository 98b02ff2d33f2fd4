/*
 * Wraps a replaceable Item reference in a type that is also a PlayerState.Callback.
 */
package app.media.data.store.model.entry.holder;

import app.player.ui.PlayerState;

public class Holder implements PlayerState.Callback {
    public Item item;

    public Holder(Item item) {
        this.item = item;
    }

    public interface Item {
    }
}
