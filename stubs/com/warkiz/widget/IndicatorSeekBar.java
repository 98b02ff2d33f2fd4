// Stand-in for com.warkiz.widget.IndicatorSeekBar: a seek bar over long min/max/progress values,
// drawn by a platform SeekBar whose int range the long values are mapped onto.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import c.g.a.f;

/**
 * Unlike the library's bar, which paints its own track and can show the value in a bubble over the
 * thumb, this shows only the platform bar, with no indicator.
 */
public class IndicatorSeekBar extends FrameLayout {
    private final SeekBar bar;
    private long min;
    private long max = 100L;
    private long progress;
    private f listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new SeekBar(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (fromUser) {
                    progress = fromBar(value);
                }
                if (listener != null) {
                    listener.a(IndicatorSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.b(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.c(IndicatorSeekBar.this);
                }
            }
        });
        updateBar();
    }

    public void setMin(long min) {
        this.min = min;
        progress = clamp(progress);
        updateBar();
    }

    public void setMax(long max) {
        this.max = max;
        progress = clamp(progress);
        updateBar();
    }

    public void setProgress(long progress) {
        this.progress = clamp(progress);
        bar.setProgress(toBar(this.progress));
    }

    public long getProgress() {
        return progress;
    }

    public void a(long progress, long bufferedPercent) {
        setProgress(progress);
        long percent = Math.max(0L, Math.min(100L, bufferedPercent));
        bar.setSecondaryProgress((int) (bar.getMax() * percent / 100L));
    }

    public void setOnSeekChangeListener(f listener) {
        this.listener = listener;
    }

    private long span() {
        return Math.max(0L, max - min);
    }

    private long clamp(long value) {
        if (max < min) {
            return value;
        }
        return Math.max(min, Math.min(max, value));
    }

    private int toBar(long value) {
        long span = span();
        if (span == 0L) {
            return 0;
        }
        long offset = Math.max(0L, Math.min(span, value - min));
        if (span <= Integer.MAX_VALUE) {
            return (int) offset;
        }
        return (int) ((double) offset / span * Integer.MAX_VALUE);
    }

    private long fromBar(int value) {
        long span = span();
        if (span <= Integer.MAX_VALUE) {
            return min + value;
        }
        return min + (long) ((double) value / Integer.MAX_VALUE * span);
    }

    private void updateBar() {
        long span = span();
        bar.setMax((int) Math.min(span, Integer.MAX_VALUE));
        bar.setProgress(toBar(progress));
    }
}
