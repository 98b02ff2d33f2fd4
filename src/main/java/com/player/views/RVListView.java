/*
 * Passes both constructor arguments to its superclass and declares Listener, a callback that
 * receives two views.
 */
package com.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RVListView extends b.l.c.s {
    public RVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Listener {
        void onViewsChanged(View first, View second);
    }
}
