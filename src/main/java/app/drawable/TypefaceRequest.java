/*
 * Immutable request that pairs a TypefaceSource with a weight and a style. The constructor sets
 * all three final fields once. Implementing StringDecoder adds no members to implement.
 */
package app.drawable;

import app.core.font.TypefaceSource;

public final class TypefaceRequest implements StringDecoder {
    public final TypefaceSource source;
    public final int weight;
    public final int style;

    public TypefaceRequest(TypefaceSource source, int weight, int style) {
        this.source = source;
        this.weight = weight;
        this.style = style;
    }

    /**
     * Decodes by character position: indices 0, 1 and 2 (mod 4) are XORed with separate constants,
     * and index 3 (mod 4) is bitwise-complemented.
     */
    private static String decodeText3(String str) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.toCharArray().length; i++) {

            switch (i % 4) {
                case 0:
                    builder.append((char) (str.toCharArray()[i] ^ 147404));
                    break;
                case 1:
                    builder.append((char) (str.toCharArray()[i] ^ 1452541508));
                    break;
                case 2:
                    builder.append((char) (str.toCharArray()[i] ^ 334479947));
                    break;
                default:
                    builder.append((char) (~str.toCharArray()[i]));
            }
        }
        return builder.toString();
    }
}
