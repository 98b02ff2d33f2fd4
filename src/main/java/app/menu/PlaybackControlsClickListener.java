/*
 * Adapts a PlaybackControls instance to View.OnClickListener, so one listener object can be
 * attached to any number of views. Every click goes to the same controller's onControlClick, which
 * can tell the source apart only by the view it receives.
 */
package app.menu;

import android.view.View;

/**
 * Forwards each click to the owning controller's onControlClick, passing the clicked view
 * unchanged.
 */
public final class PlaybackControlsClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; every click reaches this one controller.
     */
    private final PlaybackControls controller;

    public PlaybackControlsClickListener(PlaybackControls owner) {
        this.controller = owner;
    }

    /**
     * Transforms each char by position modulo 4: XOR with one of three keys, or bitwise NOT for
     * every fourth.
     */
    private static String decodeXor(String s) {
        StringBuilder o=new StringBuilder(); char[] c=s.toCharArray();
        for(int i=0;i<c.length;i++) switch(i%4) { case 0: o.append((char)(c[i]^0x000494B6)); break; case 1: o.append((char)(c[i]^0x59C22382)); break; case 2: o.append((char)(c[i]^0x44E7C966)); break; default: o.append((char)~c[i]); break; }
        return o.toString();
    }

    @Override
    public final void onClick(View view) {
        this.controller.onControlClick(view);
    }
}
