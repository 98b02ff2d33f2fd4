/*
 * Passes bytes through unchanged: decode returns the very array it is given.
 */
package app.data;

public class ByteCodec {
    public static byte[] decode(byte[] data) {
        return data;
    }
}
