/*
 * PopupWindow.OnDismissListener bound to one PlayerActivity. When the popup it is set on closes,
 * the activity's onPopupDismissed is called. That applies to every dismissal the popup reports,
 * whatever caused it. The listener holds the activity while the popup keeps it.
 */
package app.player.callback;

import android.widget.PopupWindow;

import com.player.activity.PlayerActivity;

public final class PlayerPopupDismissListener implements PopupWindow.OnDismissListener {
   private final PlayerActivity activity;

   public PlayerPopupDismissListener(PlayerActivity activity) {
      this.activity = activity;
   }

   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x42260));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x58700a0e));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0x83d7dbfc));
            break;
         default:
            builder.append((char)~chars[index]);
            break;
         }
      }

      return builder.toString();
   }

   @Override
   public final void onDismiss() {
      // Called once for each dismissal the popup reports; nothing here checks which popup closed.
      this.activity.onPopupDismissed();
   }
}
