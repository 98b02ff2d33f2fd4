/*
 * Stateless Initializer.ErrorCallback that passes each error message to the static
 * LoginActivity.reportError. Because it keeps no per-activity reference, the single shared
 * INSTANCE serves every caller. The private constructor keeps INSTANCE the only object of this
 * class.
 */
package app.player.callback;

import app.data.Initializer;

import com.player.activity.LoginActivity;

public final class LoginLogSink implements Initializer.ErrorCallback {
   public static final LoginLogSink INSTANCE = new LoginLogSink();

   private LoginLogSink() {
   }

   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x4ae58));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x59c4f13d));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0x6c0cd9ec));
            break;
         default:
            builder.append((char)~chars[index]);
            break;
         }
      }

      return builder.toString();
   }

   @Override
   public final void onError(String message) {
      // The message is handed on unchanged, null included; any checks belong to reportError.
      LoginActivity.reportError(message);
   }
}
