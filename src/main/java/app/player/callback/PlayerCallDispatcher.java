/*
 * Gathers small adapters for the player screen. An instance is bound to one PlayerActivity so it
 * can be posted as a Runnable. Each static method casts its Object arguments to one concrete type
 * from Android, ijkplayer, ForceTV or the app, makes a single call, and returns that call's result
 * when there is one. None of the static methods use the instance field or call one another, so
 * they need no instance.
 */
package app.player.callback;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import app.menu.KeyHandler;

import com.anymediacloud.iptv.standard.ForceTV;
import com.player.activity.PlayerActivity;
import com.player.views.GVideoPlayer;

import setting.MySettings;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * run forwards to playTypedNumber on the bound activity. The static helpers take Object and cast
 * inside, so a wrong argument type fails only at call time with ClassCastException.
 */
public final class PlayerCallDispatcher implements Runnable {
   private final PlayerActivity activity;
   public static boolean enabled;

   public PlayerCallDispatcher(PlayerActivity activity) {
      this.activity = activity;
   }

   /**
    * Returns the same constant on every call and reads no state.
    */
   public static int getCode() {
      return -5730;
   }

   /**
    * Reads the flag straight from the given MySettings object; nothing is cached here.
    */
   public static boolean isReverseSwitchStyle(Object settings) {
      return ((MySettings)settings).isReverseSwitchStyle();
   }

   public static void startPlayer(Object player) {
      ((IMediaPlayer)player).start();
   }

   /**
    * The category and value go to IjkMediaPlayer.setOption unchanged. The name is cast to String,
    * so a null name passes the cast.
    */
   public static void setPlayerOption(Object player, int category, Object name, long value) {
      ((IjkMediaPlayer)player).setOption(category, (String)name, value);
   }

   public static void setBackground(Object layout, Object drawable) {
      ((RelativeLayout)layout).setBackground((Drawable)drawable);
   }

   public static void setTouchListener(Object view, Object listener) {
      ((SurfaceView)view).setOnTouchListener((View.OnTouchListener)listener);
   }

   /**
    * Returns Activity.checkSelfPermission's result unchanged: PackageManager.PERMISSION_GRANTED or
    * PERMISSION_DENIED.
    */
   public static int checkPermission(Object activity, Object permission) {
      return ((Activity)activity).checkSelfPermission((String)permission);
   }

   public static void callUpdateLayout(Object activity) {
      ((PlayerActivity)activity).updateLayout();
   }

   public static void callUpdateOverlay(Object activity) {
      ((PlayerActivity)activity).updateOverlay();
   }

   /**
    * Builds length chars by XORing data[offset + i] with key and keeping the low 16 bits. A length
    * of 0 gives an empty string. A range that runs past the array throws
    * ArrayIndexOutOfBoundsException, and a negative length throws NegativeArraySizeException.
    */
   public static String decodeShorts(short[] data, int offset, int length, int key) {
      char[] chars = new char[length];

      for(int index = 0; index < length; ++index) {
         chars[index] = (char)(data[offset + index] ^ key);
      }

      return new String(chars);
   }

   /**
    * The port is passed to ForceTV.start unchanged, with no range check here.
    */
   public static void startForceTv(Object forceTv, int port) {
      ((ForceTV)forceTv).start(port);
   }

   public static void setErrorListener(Object player, Object listener) {
      ((GVideoPlayer)player).setOnErrorListener((IMediaPlayer.OnErrorListener)listener);
   }

   /**
    * Reports the handler's current isShowing state at call time.
    */
   public static boolean isKeyHandlerShowing(Object handler) {
      return ((KeyHandler)handler).isShowing();
   }

   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x26cf3));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x56a2a5a2));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0x476b48c4));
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
      // Each run calls playTypedNumber again on the same bound activity.
      this.activity.playTypedNumber();
   }
}
