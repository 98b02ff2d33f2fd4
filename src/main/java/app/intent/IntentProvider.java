/*
 * Single-method contract for objects that build an Intent on request. createIntent is the only
 * abstract method, so an implementation can be a lambda. The private static decoder adds nothing
 * implementers must provide.
 */
package app.intent;

import android.content.Intent;

public interface IntentProvider {
    Intent createIntent();

    private static String decodeText(String str) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.toCharArray().length; i++) {

            switch (i % 4) {
                case 0:
                    builder.append((char) (str.toCharArray()[i] ^ 233344));
                    break;
                case 1:
                    builder.append((char) (str.toCharArray()[i] ^ 1480127137));
                    break;
                case 2:
                    builder.append((char) (str.toCharArray()[i] ^ -623252358));
                    break;
                default:
                    builder.append((char) (~str.toCharArray()[i]));
            }
        }
        return builder.toString();
    }
}
