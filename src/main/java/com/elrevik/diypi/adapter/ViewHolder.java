package com.elrevik.diypi.adapter;

import android.view.View;

/**
 * Java 9 or later is required, since this interface declares a private method that implementers
 * cannot call.
 */
public interface ViewHolder {
    // Decodes each char with a key chosen by its position modulo 4
    private static String decodeString(String encoded) {
        StringBuilder sb = new StringBuilder();
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            // Only the low 16 bits of each key survive the char cast: 0xBF7F, 0x27C3, 0x2B3F.
            switch (i % 4) {
                case 0:
                    sb.append((char)(chars[i] ^ 0x2BF7F));
                    break;
                case 1:
                    sb.append((char)(chars[i] ^ 0x56C927C3));
                    break;
                case 2:
                    sb.append((char)(chars[i] ^ 0xDEE52B3F));
                    break;
                default:
                    sb.append((char)~chars[i]);
                    break;
            }
        }
        return sb.toString();
    }

    // 定义一个ViewHolder必须能提供视图
    View getItemView();

    // 定义一个方法，用于通过视图名查找子View
    <V extends View> V findViewByAttr(String attr);

    // 定义一个方法，用于通过ID查找子View
    <V extends View> V findViewById(int id);

}
