// Stand-in for the obfuscated name of com.google.zxing.WriterException.
package c.c.b;

public class c_2 extends Exception {
    public c_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
