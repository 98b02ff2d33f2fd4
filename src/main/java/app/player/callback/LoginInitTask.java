/*
 * Runnable bound to one LoginActivity. Running it calls that activity's initialize, so the
 * activity is held until the task is released, and each run repeats the call. It can be posted to
 * a handler or run directly, with no arguments or state of its own.
 */
package app.player.callback;

import com.player.activity.LoginActivity;

public final class LoginInitTask implements Runnable {
   private final LoginActivity activity;

   /**
    * The activity is fixed at construction; a null here fails only when run calls initialize.
    */
   public LoginInitTask(LoginActivity activity) {
      this.activity = activity;
   }

   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x5e45b));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x5a359646));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0x3bfd0811));
            break;
         default:
            builder.append((char)~chars[index]);
            break;
         }
      }

      return builder.toString();
   }

   @Override
   public final void run() {
      this.activity.initialize();
   }
}
