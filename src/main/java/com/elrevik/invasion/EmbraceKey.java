/*
 * Holds only a decoding helper, which uses the positional scheme shared by the other classes with
 * its own keys.
 */
package com.elrevik.invasion;

class EmbraceKey {

    /**
     * Index mod 4 of 0, 1 or 2 selects an XOR key, and index 3 is complemented with bitwise NOT;
     * only the low 16 bits of each key take effect.
     */
    static private String decodeText(String text) {
        StringBuilder decrypted = new StringBuilder();
        char[] encrypted = text.toCharArray();
        for(int i=0; i<encrypted.length; i++) {
            switch(i%4) {
                case 0: decrypted.append((char) (encrypted[i] ^ 0x3df6c)); break;
                case 1: decrypted.append((char) (encrypted[i] ^ 0x585533ec)); break;
                case 2: decrypted.append((char) (encrypted[i] ^ 0x1dadf134)); break;
                default: decrypted.append((char) ~encrypted[i]);
            }
        }
        return decrypted.toString();
    }

}
