/*
 * Declares no abstract methods and carries only a private static position-based text decoder.
 * ItemList and TypefaceRequest can therefore implement it without adding any members. A private
 * interface method like this one needs Java 9 or later.
 */
package app.drawable;

public interface StringDecoder {

    private static String decodeText(String str) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.toCharArray().length; i++) {

            switch (i % 4) {
                case 0:
                    builder.append((char) (str.toCharArray()[i] ^ 371118));
                    break;
                case 1:
                    builder.append((char) (str.toCharArray()[i] ^ 1512388779));
                    break;
                case 2:
                    builder.append((char) (str.toCharArray()[i] ^ 92365195));
                    break;
                default:
                    builder.append((char) (~str.toCharArray()[i]));
            }
        }
        return builder.toString();
    }
}
