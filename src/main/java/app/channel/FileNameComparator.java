/*
 * Orders File objects by the integer in front of a one-character marker in their names, putting
 * names that contain the marker ahead of those that do not.
 */
package app.channel;

import java.io.File;
import java.util.Comparator;

public class FileNameComparator implements Comparator {
    /**
     * Copies a slice of encodedChars, XORing each entry with i3; the cast to char keeps the low 16
     * bits.
     */
    private static String decodeChars(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }


    private static short[] encodedChars = new short[]{6838};

    public FileNameComparator(ChannelList channelList) {
    }

    /**
     * XORs each char with one of four masks chosen by position modulo 4; only a mask's low 16 bits
     * affect the char.
     */
    private static String unscrambleString(String str) {
        char[] charArray = str.toCharArray();
        StringBuilder charBuilder = new StringBuilder();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    charBuilder.append((char) (charArray[i] ^ 0x3394c));
                    break;
                case 1:
                    charBuilder.append((char) (charArray[i] ^ 0x581bd77f));
                    break;
                case 2:
                    charBuilder.append((char) (charArray[i] ^ 0x1bd25663));
                    break;
                default:
                    charBuilder.append((char) (charArray[i] ^ -1));
                    break;
            }
        }
        return charBuilder.toString();
    }

    @Override
    public int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        String name = file.getName();

        // Decoded on every comparison; intern() gives every call the same String instance.
        String marker = unscrambleString(decodeChars(0, 1, 9177)).intern();


        // Returns 0 when neither name has the marker, so a stable sort keeps such files in their
        // existing order.
        if (!name.contains(marker)) {
            return file2.getName().contains(marker) ? 1 : 0;
        }
        // Files without the marker sort after those with it; otherwise order by leading number
        if (!file2.getName().contains(marker)) {
            return -1;
        }
        // Both names must begin with an integer before their first marker, and they compare
        // numerically: prefixes 12 and 3 order as 3 before 12.
        return Integer.compare(Integer.parseInt(file.getName().split(marker)[0]), Integer.parseInt(file2.getName().split(marker)[0]));
    }
}
