/*
 * Links elements into a chain in which planet() defers to the next element and yields
 * Planet.DEFAULT at the tail.
 */
package com.elrevik.invasion.component;

import com.elrevik.invasion.Elm;
import com.elrevik.invasion.Planet;

public abstract class BaseElm implements Elm {

    private Elm next;

    @Override
    public Elm next() {
        return next;
    }

    @Override
    public Planet planet() {
        return next == null ? Planet.DEFAULT : next.planet();
    }

    @Override
    public void setNext(Elm next) {
        // Appends at the tail instead of replacing an existing link.
        if (this.next == null) this.next = next;
        else this.next.setNext(next);
    }

}
