/*
 * PlayerControls.ProgressListener bound to one PlayerActivity. Each progress notification becomes
 * a call to handleProgress on that activity. The notification carries no data, so the activity
 * must read any progress state itself. The listener holds the activity while registered.
 */
package app.player.callback;

import app.menu.PlayerControls;

import com.player.activity.PlayerActivity;

public final class PlayerEventListener implements PlayerControls.ProgressListener {
   private final PlayerActivity activity;

   public PlayerEventListener(PlayerActivity activity) {
      this.activity = activity;
   }

   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x32867));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x58101fdd));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0xea8a8b27));
            break;
         default:
            builder.append((char)~chars[index]);
            break;
         }
      }

      return builder.toString();
   }

   @Override
   public final void onProgress() {
      // Each notification triggers one handleProgress call; repeated notifications are not merged
      // here.
      this.activity.handleProgress();
   }
}
