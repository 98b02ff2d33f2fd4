/*
 * MenuControls.Callback bound to one PlayerActivity. Every onAction is forwarded, with no
 * arguments, to that activity's handleMenuAction, on whatever thread the menu code invokes it. The
 * instance holds the activity for as long as the menu keeps the callback.
 */
package app.player.callback;

import app.player.menu.MenuControls;

import com.player.activity.PlayerActivity;

public final class PlayerCallback implements MenuControls.Callback {
   private final PlayerActivity activity;

   public PlayerCallback(PlayerActivity activity) {
      this.activity = activity;
   }

   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x3a90d));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x583bc01d));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0xde3271a3));
            break;
         default:
            builder.append((char)~chars[index]);
            break;
         }
      }

      return builder.toString();
   }

   @Override
   public final void onAction() {
      // No filtering happens here; every menu action reaches the activity.
      this.activity.handleMenuAction();
   }
}
