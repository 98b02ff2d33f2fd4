/*
 * Holds the colors of a gradient and their positions, kept as two parallel arrays that
 * GradientResource passes unchanged to the Android shader constructors. The two-color and
 * three-color constructors space their stops evenly between 0 and 1. The list constructor copies
 * stops that were gathered elsewhere, in their given order.
 */
package app.drawable;

import java.util.List;

public final class ColorStops {
    /**
     * colors[i] is drawn at offsets[i], and each constructor makes both arrays the same length.
     */
    public final int[] colors;
    public final float[] offsets;

    public ColorStops(int startColor, int endColor) {
        this.colors = new int[]{startColor, endColor};
        this.offsets = new float[]{0.0F, 1.0F};
    }

    /**
     * The center color is fixed at 0.5, so the three stops sit at 0, 0.5 and 1.
     */
    public ColorStops(int startColor, int centerColor, int endColor) {
        this.colors = new int[]{startColor, centerColor, endColor};
        this.offsets = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * Unboxes each pair by index. itemOffsets needs at least as many elements as itemColors, or
     * get throws IndexOutOfBoundsException. Any extra offsets are ignored, and a null element
     * throws NullPointerException when it is unboxed.
     */
    public ColorStops(List<Integer> itemColors, List<Float> itemOffsets) {
        int size = itemColors.size();
        this.colors = new int[size];
        this.offsets = new float[size];

        for (int i = 0; i < size; ++i) {
            this.colors[i] = itemColors.get(i);
            this.offsets[i] = itemOffsets.get(i);
        }

    }

    /**
     * XORs each character with one of three constants chosen by index mod 4, and
     * bitwise-complements every fourth character.
     */
    private static String decodeText(String str) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.toCharArray().length; i++) {

            switch (i % 4) {
                case 0:
                    builder.append((char) (str.toCharArray()[i] ^ 195801));
                    break;
                case 1:
                    builder.append((char) (str.toCharArray()[i] ^ 1457103372));
                    break;
                case 2:
                    builder.append((char) (str.toCharArray()[i] ^ 358878239));
                    break;
                default:
                    builder.append((char) (~str.toCharArray()[i]));
            }
        }
        return builder.toString();
    }
}
