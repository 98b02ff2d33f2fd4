/*
 * Runnable bound to one PlayerActivity whose run calls that activity's playChannel. The channel
 * played is whatever the shared channel indices hold when the task runs, not when it was created.
 * Each run starts playback again.
 */
package app.player.callback;

import com.player.activity.PlayerActivity;

public final class PlayerReleaseTask implements Runnable {
   private final PlayerActivity activity;

   public PlayerReleaseTask(PlayerActivity activity) {
      this.activity = activity;
   }

   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x287a4));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x56af58e4));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0x7a44d5c0));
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
      // Reads no indices itself; playChannel uses the state current at run time.
      this.activity.playChannel();
   }
}
