/*
 * Orders File objects by the integer before a one-character separator in their names, placing
 * names that contain the separator ahead of those that do not. The separator is decoded again on
 * every compare call.
 */
package app.channel;

import java.io.File;
import java.util.Comparator;

// 按文件名中分隔符前的序号排序
public class FileOrderComparator implements Comparator {

    @Override
    public int compare(Object file, Object file2) {
        String separator = decryptString(decrypt(0, 1, 16088)).intern();
        // Example: "3" plus separator plus "a" sorts before "12" plus separator plus "b" because 3
        // < 12 as integers, whereas plain string order would put "12" first. A prefix that is not
        // an integer makes parseInt throw NumberFormatException, and because split takes a regular
        // expression, the separator is applied as a pattern.
        if (((File) file).getName().contains(separator)) {
            if (!((File) file2).getName().contains(separator)) {
                return -1;
            }
            return Integer.compare(Integer.parseInt(((File) file).getName().split(separator)[0]), Integer
                    .parseInt(((File) file2).getName().split(separator)[0]));
        }
        // Reached whenever the first name lacks the separator: after a name with it, equal to one
        // without.
        return ((File) file2).getName().contains(separator) ? 1 : 0;
    }

    /**
     * The argument is ignored; the comparator keeps no state.
     */
    public FileOrderComparator(ChannelList channelList) {

    }

    private static short[] cipherShorts = {-6174};

    private static String decrypt(int start, int end, int key) {
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            out[i] = (char) (cipherShorts[start + i] ^ key);
        }
        return new String(out);
    }

    private static String decryptString(String str) {
        StringBuilder plain = new StringBuilder();
        char[] charr = str.toCharArray();
        for (int i = 0; i < charr.length; i++) {
            switch (i % 4) {
                case 0: {
                    plain.append((char) (charr[i] ^ 0x4d919));
                    break;
                }
                case 1: {
                    plain.append((char) (charr[i] ^ 0x59d37c7d));
                    break;
                }
                case 2: {
                    plain.append((char) (charr[i] ^ 0xa0b78cee));
                    break;
                }
                default: {
                    plain.append((char) ~charr[i]);
                    break;
                }
            }
        }
        return plain.toString();
    }
}
