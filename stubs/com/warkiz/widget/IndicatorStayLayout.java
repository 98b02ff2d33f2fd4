// Stand-in for com.warkiz.widget.IndicatorStayLayout: the plain layout that holds the seek bar.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Unlike the library's layout, this does nothing to keep the seek bar's indicator shown above it;
 * it only holds its children.
 */
public class IndicatorStayLayout extends LinearLayout {
    public IndicatorStayLayout(Context context) {
        super(context);
    }

    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
