package app.player.callback;

import com.player.activity.PlayerActivity;

/**
 * Calls onStartTimeout on the bound activity when run. The activity reference is final and stays
 * held until the task is released.
 */
public final class PlayerUpdateTask implements Runnable {
   private final PlayerActivity activity;

   public PlayerUpdateTask(PlayerActivity activity) {
      this.activity = activity;
   }

   /**
    * Four-step cycle by index. The char cast limits each key to 16 bits, and the last step
    * complements the char.
    */
   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x4b696));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x59c5dddb));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0x6d896ac9));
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
      this.activity.onStartTimeout();
   }
}
