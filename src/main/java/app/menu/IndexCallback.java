/*
 * Callback with one abstract method that reports an int position through onPositionChanged; the
 * private helper adds no abstract method, so a lambda can implement it.
 */
package app.menu;

public interface IndexCallback {
    void onPositionChanged(int position);

    private static String decodeIndexCallbackName(String s) { StringBuilder r = new StringBuilder(); char[] c = s.toCharArray(); for (int i = 0; i < c.length; i++) { switch (i % 4) { case 0: r.append((char) (c[i] ^ 0x4facc)); break; case 1: r.append((char) (c[i] ^ 0x59e110e0)); break; case 2: r.append((char) (c[i] ^ 0xb0051283)); break; default: r.append((char) (~c[i])); break; } } return r.toString(); }}
