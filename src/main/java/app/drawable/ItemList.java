/*
 * Wraps an array of FontEntry values and exposes it as a public final field. The constructor
 * stores the reference it receives, so the caller and this object share the same array.
 * Implementing StringDecoder adds no methods to implement.
 */
package app.drawable;

public final class ItemList implements StringDecoder {
    public final FontEntry[] items;

    public ItemList(FontEntry[] fontFamilyFiles) {
        this.items = fontFamilyFiles;
    }

    /**
     * Same position-based scheme: three XOR constants for indices 0 to 2 (mod 4), and a complement
     * at index 3 (mod 4).
     */
    private static String decodeText2(String str) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.toCharArray().length; i++) {

            switch (i % 4) {
                case 0:
                    builder.append((char) (str.toCharArray()[i] ^ 230715));
                    break;
                case 1:
                    builder.append((char) (str.toCharArray()[i] ^ 1480041516));
                    break;
                case 2:
                    builder.append((char) (str.toCharArray()[i] ^ -650209432));
                    break;
                default:
                    builder.append((char) (~str.toCharArray()[i]));
            }
        }
        return builder.toString();
    }
}
