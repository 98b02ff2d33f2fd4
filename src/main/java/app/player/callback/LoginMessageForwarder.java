/*
 * Initializer.ResultCallback bound to one LoginActivity. Each result string is handed unchanged to
 * that activity's handleResult, on whatever thread the callback is invoked. One instance therefore
 * serves exactly one activity, and holds a reference to it while registered.
 */
package app.player.callback;

import app.data.Initializer;

import com.player.activity.LoginActivity;

public final class LoginMessageForwarder implements Initializer.ResultCallback {
   private final LoginActivity activity;

   public LoginMessageForwarder(LoginActivity activity) {
      this.activity = activity;
   }

   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x54216));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x59fc5f41));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0x16595f25));
            break;
         default:
            builder.append((char)~chars[index]);
            break;
         }
      }

      return builder.toString();
   }

   @Override
   public final void onResult(String result) {
      // Passes the result through as given, including null or an empty string.
      this.activity.handleResult(result);
   }
}
