/*
 * WordLookup.LookupListener bound to one PlayerActivity. When the lookup reports results ready,
 * the activity's onResultsReady is called. No results travel through this object, so the activity
 * must fetch them itself. It holds the activity while registered.
 */
package app.player.callback;

import app.data.WordLookup;

import com.player.activity.PlayerActivity;

public final class PlayerReadyListener implements WordLookup.LookupListener {
   private final PlayerActivity activity;

   public PlayerReadyListener(PlayerActivity activity) {
      this.activity = activity;
   }

   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x482ea));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x588e73cb));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0xeda12840));
            break;
         default:
            builder.append((char)~chars[index]);
            break;
         }
      }

      return builder.toString();
   }

   @Override
   public final void onResultsReady() {
      // Runs on whatever thread WordLookup uses to report readiness.
      this.activity.onResultsReady();
   }
}
