/*
 * ServiceConnection whose constructor takes a PlayerActivity but stores nothing. Both connection
 * callbacks have empty bodies. Binding or unbinding a service through it changes no state in this
 * class, and the IBinder passed on connect is not kept anywhere.
 */
package app.player.callback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.player.activity.PlayerActivity;

public class PlayerServiceConnection implements ServiceConnection {
   public PlayerServiceConnection(PlayerActivity activity) {
   }

   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x39de7));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x583ab8b8));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0xdca92ab9));
            break;
         default:
            builder.append((char)~chars[index]);
            break;
         }
      }

      return builder.toString();
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
   }
}
