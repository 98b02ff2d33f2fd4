/*
 * Declares a chain of configuration sources: each one supplies a Planet and a list of plugins for
 * an Application, and can link to a further source through setNext and be read back through next.
 */
package com.elrevik.invasion;

import android.app.Application;

import com.elrevik.invasion.plugin.EnhancePlugin;

import java.util.List;

public interface Elm {

    /**
     * Rebuilds each char by its position: index mod 4 of 0, 1 or 2 picks one of three XOR keys,
     * and index 3 is bitwise complemented; the char cast keeps only the low 16 bits of each key.
     */
    private static String decodeText(String text) {
        StringBuilder decrypted = new StringBuilder();
        char[] encrypted = text.toCharArray();
        for(int i=0; i<encrypted.length; i++) {
            switch(i%4) {
                case 0: decrypted.append((char) (encrypted[i] ^ 0x407dd)); break;
                case 1: decrypted.append((char) (encrypted[i] ^ 0x5863a623)); break;
                case 2: decrypted.append((char) (encrypted[i] ^ 0x524c519a)); break;
                default: decrypted.append((char) ~encrypted[i]);
            }
        }
        return decrypted.toString();
    }

    Elm next();

    Planet planet();

    List<EnhancePlugin<?>> plugins(Application application);

    void setNext(Elm next);
}
