/*
 * Holds one compile-time flag that other code can test to decide whether verbose-level logging
 * should run.
 */
package tv.danmaku.ijk.media.player.pragma;

/**
 * Because ENABLE_VERBOSE is a static final boolean set from a literal, it is a compile-time
 * constant that javac inlines into every class that reads it, so changing it requires recompiling
 * those classes as well.
 */
public class Pragma
{
   /** is log at verbose level enabled ? */
   public static final boolean ENABLE_VERBOSE = true;

   /**
    * Undo a simple per-character XOR scrambling
    */
   private static String unscramble(String msg)
   {
      final StringBuilder sb = new StringBuilder();
      final char[] text = msg.toCharArray();

      for (int i = 0; i < text.length; ++ i)
      {
         switch(i % 4)
         {
            case 0:
               sb.append((char) (text[i] ^ 0x4F7A9));
               break;
            case 1:
               sb.append((char) (text[i] ^ 0x59E0A400));
               break;
            case 2:
               sb.append((char) (text[i] ^ 0xAEB3CB45));
               break;
            default:
               sb.append((char) (~text[i]));
               break;
         }
      }

      return sb.toString();
   }
}
