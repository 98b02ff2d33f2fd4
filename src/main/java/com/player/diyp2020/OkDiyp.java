/*
 * Holds the single DiypImpl behind getDiyp and builds names by joining two parts around a
 * one-character infix decoded from a key table.
 */
package com.player.diyp2020;

import com.player.diyp2020.impl.DiypImpl;

public class OkDiyp {
    private static final Diyp diyp = new DiypImpl();

    public static Diyp getDiyp() {
        return diyp;
    }

    public static String genSpecialMethod(String pre, String suf) {
        // Result is pre, the interned decoded infix, then suf.
        return pre + unmask(sliceKeyChars(0, 1, -3283)).intern() + suf;
    }

    private static short[] keys = {-10319};

    private static String sliceKeyChars(int start, int end, int xor) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each char is the key at start + i XORed with xor, so the length is end minus start.
            chars[i] = (char) (keys[start + i] ^ xor);
        }
        return new String(chars);
    }

    /**
     * Reverses the per-position character masking of an encoded string
     */
    private static String unmask(String masked) {
        StringBuilder builder = new StringBuilder();
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Reverses the masking by position modulo 4: positions 0 to 2 XOR with a constant cut
            // to char, position 3 is complemented.
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x324bf));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x580ffd9c));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0xea7cefe5));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }

}
