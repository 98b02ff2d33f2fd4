/*
 * Plugin element used by DiypImpl outside the UI process, with its configuration stored in the
 * class. getConfigJson decodes one 75-character slice of encodedSymbols, unscrambles it and passes
 * it through decode. decode is overridden here to return its input unchanged, so unlike in DiypElm
 * the text is parsed as JSON with no Base64 step.
 */
package com.player.diyp2020.impl;

public class OtherElm extends DiypElm {

    @Override
    String getConfigJson() {
        // The string is rebuilt and interned on each call, and plugins calls this once per run.
        return decode(unscrambleOtherConfig(decodeStringSlice(0, 75, 11439)).intern());
    }

    /**
     * All 75 entries form the single slice read by getConfigJson.
     */
    private static short[] encodedSymbols = {
            27186, 27560, 21513, -11457, 27172, 27623, 21519, -11458, 27197, 27560, 21584, -11408, 27243,
            12808, 13302, -25251, 9513, 2937, 6933, -22920, 27147, 27627, 21529, -11467, 27263, 27582,
            -21658, -32622, 6958, 238, 3438, -31990, 1692, 9316, 12627, -11468, 27180, 27625, 21509,
            -11468, 27180, 14967, 12570, -32733, 14758, -27514, 1920, 17488, -7224, 9316, 12627, -11468,
            27180, 27625, 21509, -11468, 27180, 14967, 12570, 11356, 7039, 16260, 8862, -20235, 9526, 7842,
            21504, -11485, 27174, 27620, 3901, -22410, 9339, 27560, 21527,
    };

    private static String decodeStringSlice(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) arr[i] = (char) (encodedSymbols[start + i] ^ key);
        return new String(arr);
    }

    private static String unscrambleOtherConfig(String text) {
        StringBuilder sb = new StringBuilder();
        char[] arr = text.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (arr[i] ^ 0x346e6));
                    break;
                case 1:
                    sb.append((char) (arr[i] ^ 0x581d4725));
                    break;
                case 2:
                    sb.append((char) (arr[i] ^ 0x1d8478c5));
                    break;
                default:
                    sb.append((char) ~arr[i]);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Because the input is returned as is, the stored text must already be plain JSON.
     */
    @Override
    String decode(String json) {
        return json;
    }

}
