/*
 * Runnable singleton whose run triggers NetUtils.downloadSplash on whichever thread executes it.
 * It holds no state, so the one INSTANCE can be posted or run any number of times. The private
 * constructor keeps INSTANCE the only object of this class.
 */
package app.player.callback;

import app.data.NetUtils;

public final class AppStartTask implements Runnable {
   public static final AppStartTask INSTANCE = new AppStartTask();

   private AppStartTask() {
   }

   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x5a073));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x5a1a66c2));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0xd5ac095c));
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
      // Each run starts a new downloadSplash call; the task itself keeps no record of earlier
      // runs.
      NetUtils.downloadSplash();
   }
}
