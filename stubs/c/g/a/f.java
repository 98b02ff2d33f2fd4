// Stand-in for the obfuscated change listener of the indicator seek bar library: a(bar, progress,
// fromUser) on each change, b(bar) when a drag starts, c(bar) when it ends.
package c.g.a;

import com.warkiz.widget.IndicatorSeekBar;

public interface f {
    default void a(IndicatorSeekBar seekBar, long progress, boolean fromUser) {
    }

    default void b(IndicatorSeekBar seekBar) {
    }

    default void c(IndicatorSeekBar seekBar) {
    }
}
