/*
 * Provides an equality test for two object references that accepts null on either side.
 */
package unnamed;

public class ObjectUtils {
  /**
   * The identity check makes two nulls, or the same instance, equal without calling equals. After
   * that, a null objA gives false, and a non-null objA defers to its own equals. For example,
   * isEqual(null, "x") is false and isEqual("x", null) returns "x".equals(null).
   */
  public static boolean isEqual(final Object objA, final Object objB) {
    return objA == objB || (objA != null && objA.equals(objB));
  }

  /** Undoes a simple per-character XOR scrambling. */
  private static String unscrambleText(final String msg) {
    final StringBuilder sb = new StringBuilder();
    final char[] text = msg.toCharArray();

    for (int i = 0; i < text.length; ++i) {
      switch (i % 4) {
      case 0:
        sb.append((char) (text[i] ^ 0x564A6));
        break;
      case 1:
        sb.append((char) (text[i] ^ 0x5A09FE05));
        break;
      case 2:
        sb.append((char) (text[i] ^ 0xA060D4D5));
        break;
      default:
        sb.append((char) (~text[i]));
        break;
      }
    }

    return sb.toString();
  }

}
