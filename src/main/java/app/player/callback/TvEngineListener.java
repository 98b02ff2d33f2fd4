/*
 * TVListener bound to one PlayerActivity that acts only on the engine's prepared event; the other
 * callbacks have empty bodies. When prepared fires, the JSON string it carries is parsed and one
 * field is copied into the activity's streamInfo. A handler message then follows, so the activity
 * can react on its handler's thread.
 */
package app.player.callback;

import com.player.activity.PlayerActivity;
import com.zalmemex.engine.TVListener;

import org.json.JSONException;
import org.json.JSONObject;

public class TvEngineListener implements TVListener {
   public final PlayerActivity activity;
   /**
    * All three entries form the single decoded key read in onPrepared.
    */
   private static short[] encodedData = new short[]{29220, -25, -12283};

   /**
    * XORs each short in encodedData[start, end) with key and keeps the low 16 bits, giving end -
    * start chars. The end index is exclusive.
    */
   private static String decodeSlice(int start, int end, int key) {
      char[] chars = new char[end - start];

      for(int index = 0; index < end - start; ++index) {
         chars[index] = (char)(encodedData[start + index] ^ key);
      }

      return new String(chars);
   }

   public TvEngineListener(PlayerActivity activity) {
      this.activity = activity;
   }

   /**
    * Maps each char by position: indices 0, 1 and 2 modulo 4 are XORed with their own constant and
    * cut to 16 bits, while every fourth char is bitwise complemented. The output always keeps the
    * input length.
    */
   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x4e520));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x59de68e7));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0xacba471a));
            break;
         default:
            builder.append((char)~chars[index]);
            break;
         }
      }

      return builder.toString();
   }

   @Override
   public void onInfo(String info) {
   }

   @Override
   public void onInited(String info) {
   }

   @Override
   public void onPrepared(String info) {
      try {
         JSONObject json = new JSONObject(info);
         // The key comes from decoding all of encodedData, then passing the result through
         // unscramble.
         String key = unscramble(decodeSlice(0, 3, -26772)).intern();
         // optString returns an empty string when the key is absent, so a prepared event without
         // that field clears streamInfo instead of failing.
         this.activity.streamInfo = json.optString(key);
         // Message 1002 is sent only after streamInfo is written, so the handler sees the new
         // value.
         this.activity.handler.sendEmptyMessage(1002);
      } catch (JSONException e) {
         // Malformed JSON lands here: streamInfo keeps its old value and no message is sent.
         e.printStackTrace();
      }

   }

   @Override
   public void onQuit(String info) {
   }

   @Override
   public void onStart(String info) {
   }

   @Override
   public void onStop(String info) {
   }
}
