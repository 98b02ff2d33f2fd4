/*
 * PlaybackControls.SizeListener bound to one PlayerActivity. Each size change is passed to the
 * activity's own onSizeChanged with width and height unchanged and in the same order. All layout
 * work therefore lives in the activity, which this object keeps referenced while registered.
 */
package app.player.callback;

import app.menu.PlaybackControls;

import com.player.activity.PlayerActivity;

public final class PlayerDimensionListener implements PlaybackControls.SizeListener {
   private final PlayerActivity activity;

   public PlayerDimensionListener(PlayerActivity activity) {
      this.activity = activity;
   }

   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x4e808));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x59ded283));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0xace3336e));
            break;
         default:
            builder.append((char)~chars[index]);
            break;
         }
      }

      return builder.toString();
   }

   @Override
   public final void onSizeChanged(int width, int height) {
      // Zero or negative sizes are forwarded as given; no checks are done here.
      this.activity.onSizeChanged(width, height);
   }
}
