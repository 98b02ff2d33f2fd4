/*
 * Immutable named item that can be placed in a Holder; the name is kept exactly as given.
 */
package app.media.data.store.model.entry;

import app.media.data.store.model.entry.holder.Holder;

public class Entry implements Holder.Item {
    private final String name;

    public Entry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
