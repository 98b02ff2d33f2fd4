package app.data;

public class ByteCodec {
    public static byte[] decode(byte[] data) {
        throw new UnsupportedOperationException("[Start]");
    }
}
