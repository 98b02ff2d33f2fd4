/*
 * Posting or running INSTANCE calls PlayerActivity.clearExitPressed on the thread that executes
 * it. The private constructor keeps INSTANCE the only object of this class. Repeated runs simply
 * repeat the static call.
 */
package app.player.callback;

import com.player.activity.PlayerActivity;

/**
 * Stateless task that calls the static PlayerActivity.clearExitPressed, so one shared instance is
 * enough.
 */
public final class PlayerStaticTask implements Runnable {
   public static final PlayerStaticTask INSTANCE = new PlayerStaticTask();

   private PlayerStaticTask() {
   }

   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x4162a));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x58651d0c));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0x77d51afc));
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
      // Needs no activity reference, because the call is static.
      PlayerActivity.clearExitPressed();
   }
}
