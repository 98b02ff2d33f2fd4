// Stand-in for the obfuscated name of com.google.zxing.common.BitMatrix; a(x, y) reads one cell.
package c.c.b.d;

import com.google.zxing.common.BitMatrix;

public class b_2 {
    public final BitMatrix matrix;

    public b_2(BitMatrix matrix) {
        this.matrix = matrix;
    }

    public boolean a(int x, int y) {
        return matrix.get(x, y);
    }
}
