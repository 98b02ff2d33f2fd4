/*
 * Callback with one abstract method that delivers an int through onValueChanged; the private
 * helper adds no abstract method, so a lambda can implement it.
 */
package app.menu;

public interface ValueCallback {
    void onValueChanged(int value);

    private static String decodeValueCallbackName(String s) { StringBuilder r = new StringBuilder(); char[] c = s.toCharArray(); for (int i = 0; i < c.length; i++) { switch (i % 4) { case 0: r.append((char) (c[i] ^ 0x23d5e)); break; case 1: r.append((char) (c[i] ^ 0x56939e1e)); break; case 2: r.append((char) (c[i] ^ 0x13c6e4a2)); break; default: r.append((char) (~c[i])); break; } } return r.toString(); }}
