/*
 * Runnable bound to one PlayerActivity that calls its initialize when run. It carries no state
 * besides the activity, so posting it several times repeats the call, and the activity stays
 * referenced until the task is dropped.
 */
package app.player.callback;

import com.player.activity.PlayerActivity;

public final class PlayerInitTask implements Runnable {
   private final PlayerActivity activity;

   public PlayerInitTask(PlayerActivity activity) {
      this.activity = activity;
   }

   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x43ad8));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x58731de8));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0x87426a96));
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
      // Runs on whatever thread executes the task; posting it to the activity handler puts
      // initialize on that handler's thread.
      this.activity.initialize();
   }
}
