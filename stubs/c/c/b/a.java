// Stand-in for the obfuscated name of com.google.zxing.BarcodeFormat; m is QR_CODE.
package c.c.b;

import com.google.zxing.BarcodeFormat;

public enum a {
    m(BarcodeFormat.QR_CODE);

    public final BarcodeFormat format;

    a(BarcodeFormat format) {
        this.format = format;
    }
}
