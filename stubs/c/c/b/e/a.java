// Stand-in for the obfuscated name of the zxing writer (com.google.zxing.MultiFormatWriter):
// a(text, format, width, height, hints) encodes text into a bit matrix.
package c.c.b.e;

import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import java.util.EnumMap;
import java.util.Map;

import c.c.b.b_2;
import c.c.b.c_2;

public class a {
    public c.c.b.d.b_2 a(String contents, c.c.b.a format, int width, int height, Map<b_2, ?> hints) throws c_2 {
        Map<EncodeHintType, Object> zxingHints = new EnumMap<>(EncodeHintType.class);
        if (hints != null) {
            for (Map.Entry<b_2, ?> hint : hints.entrySet()) {
                zxingHints.put(hint.getKey().type, hint.getValue());
            }
        }
        try {
            return new c.c.b.d.b_2(new MultiFormatWriter().encode(contents, format.format, width, height, zxingHints));
        } catch (WriterException e) {
            throw new c_2(e);
        }
    }
}
