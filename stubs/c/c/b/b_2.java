// Stand-in for the obfuscated name of com.google.zxing.EncodeHintType: b is ERROR_CORRECTION,
// c is CHARACTER_SET, g is MARGIN.
package c.c.b;

import com.google.zxing.EncodeHintType;

public enum b_2 {
    b(EncodeHintType.ERROR_CORRECTION),
    c(EncodeHintType.CHARACTER_SET),
    g(EncodeHintType.MARGIN);

    public final EncodeHintType type;

    b_2(EncodeHintType type) {
        this.type = type;
    }
}
