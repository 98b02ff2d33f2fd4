/*
 * A TextView that always reports itself focused, so focus-dependent behaviour such as marquee
 * scrolling runs without real focus.
 */
package com.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollTextView extends TextView {
    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
