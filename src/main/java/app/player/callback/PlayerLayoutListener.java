/*
 * KeyHandler.Listener bound to one PlayerActivity. Each key result arrives as a category index and
 * a channel index, and both are passed unchanged, in that order, to the activity's onKeyResult.
 * Any range checks on the indices are left to the activity.
 */
package app.player.callback;

import app.menu.KeyHandler;

import com.player.activity.PlayerActivity;

public final class PlayerLayoutListener implements KeyHandler.Listener {
   private final PlayerActivity activity;

   public PlayerLayoutListener(PlayerActivity activity) {
      this.activity = activity;
   }

   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x3102c));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x580d5e09));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0xe73ceeac));
            break;
         default:
            builder.append((char)~chars[index]);
            break;
         }
      }

      return builder.toString();
   }

   @Override
   public final void onKeyResult(int categoryIndex, int channelIndex) {
      // The order matters: category first, then channel, matching the activity method's
      // parameters.
      this.activity.onKeyResult(categoryIndex, channelIndex);
   }
}
