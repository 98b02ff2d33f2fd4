/*
 * Runs once per second on the activity's handler to refresh the player overlay. Each tick samples
 * the device-wide received-byte counter into a speed label, saves the playback position when
 * isRememberPlay is set, updates the time and clock views, starts a due appointment, and reposts
 * itself. State is shared through static fields of ChannelList and PlayerActivity, so each tick
 * reads and writes counters and indices that other code also uses. The repost is the last step, so
 * any uncaught exception earlier in run ends the once-per-second chain.
 */
package app.player.callback;

import android.net.TrafficStats;
import android.view.View;

import app.channel.ChannelList;

import com.player.activity.PlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import setting.MySettings;

public class NetSpeedMonitor implements Runnable {
   public final PlayerActivity activity;
   /**
    * Value of TrafficStats.getTotalRxBytes at the previous sample; the next tick subtracts it to
    * get bytes received since then.
    */
   public long lastRxBytes;
   /**
    * Read by decodeSlice in six consecutive ranges, 0-2, 2-8, 8-12, 12-14, 14-22 and 22-30, which
    * together cover all 30 entries.
    */
   private static short[] encodedData = new short[]{13705, 3888, 27982, 19428, -9139, 25925, 27955, 19336, 21430, 29961, -7518, 23550, 19914, 27505, 19054, 27866, -1249, 16960, 19019, 27826, -1184, 17000, 23019, 32607, -5918, 20960, 23019, 32597, -5912, 20960};

   /**
    * Builds a string of end - start chars by XORing each short in encodedData[start, end) with key
    * and keeping the low 16 bits. The end index is exclusive; end below start throws
    * NegativeArraySizeException.
    */
   private static String decodeSlice(int start, int end, int key) {
      char[] chars = new char[end - start];

      for(int index = 0; index < end - start; ++index) {
         chars[index] = (char)(encodedData[start + index] ^ key);
      }

      return new String(chars);
   }

   public NetSpeedMonitor(PlayerActivity activity) {
      this.activity = activity;
      // Takes the baseline here, so the first tick measures traffic since construction rather than
      // since boot.
      this.lastRxBytes = TrafficStats.getTotalRxBytes();
   }

   /**
    * Maps each char by position: indices 0, 1 and 2 modulo 4 are XORed with their own constant and
    * cut to 16 bits by the char cast, while every fourth char is bitwise complemented. The output
    * always has the input's length.
    */
   private static String unscramble(String text) {
      StringBuilder builder = new StringBuilder();
      char[] chars = text.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         switch(index % 4) {
         case 0:
            builder.append((char)(chars[index] ^ 0x3f7f4));
            break;
         case 1:
            builder.append((char)(chars[index] ^ 0x5861d140));
            break;
         case 2:
            builder.append((char)(chars[index] ^ 0x507b46f7));
            break;
         default:
            builder.append((char)~chars[index]);
            break;
         }
      }

      return builder.toString();
   }

   @Override
   public void run() {
      // Counts ticks, so it grows by one per second while the chain runs; lastTimestamp only
      // advances on ticks where urlPrefix contains the decoded marker.
      ++ChannelList.elapsedTime;
      if (ChannelList.urlPrefix.contains(unscramble(decodeSlice(0, 2, -22645)).intern())) {
         ++ChannelList.lastTimestamp;
      }

      // Because ticks are one second apart, this byte delta works as bytes per second.
      PlayerActivity.rxSpeed = TrafficStats.getTotalRxBytes() - this.lastRxBytes;
      this.lastRxBytes = TrafficStats.getTotalRxBytes();
      String text;
      // Under 1024 bytes a fixed label is used; for example, 800 bytes in a tick gives that label,
      // not a number.
      if (PlayerActivity.rxSpeed < 1024.0D) {
         text = unscramble(decodeSlice(2, 8, -25974)).intern();
      } else {
         String format = unscramble(decodeSlice(8, 12, -23449)).intern();
         // The bytes are divided by 1024 twice before formatting. For example, 2,621,440 bytes
         // gives 2.5, which goes into the decoded pattern using Locale.CHINA number formatting.
         text = String.format(Locale.CHINA, format, PlayerActivity.rxSpeed / 1024.0D / 1024.0D);
         text = text + unscramble(decodeSlice(12, 14, -17805)).intern();
      }

      // The label is computed on every tick, but it is only shown when the setting is on;
      // otherwise the view is set to GONE.
      if (this.activity.settings.isShowNetSpeed()) {
         this.activity.netSpeedText.setText(text);
         this.activity.netSpeedText.setVisibility(View.VISIBLE);
      } else {
         this.activity.netSpeedText.setVisibility(View.GONE);
      }

      // Position is saved only while refreshing is set, downloading is not, and isRememberPlay is
      // on. It is keyed by the current channel's id.
      if (ChannelList.isRefreshing && !ChannelList.isDownloading && MySettings.get().isRememberPlay()) {
         int position;
         // Whichever player view is visible supplies the position; the playerView value is a long,
         // narrowed to int.
         if (this.activity.playerView.isShown()) {
            position = (int)this.activity.playerView.getCurrentPosition();
         } else {
            position = this.activity.videoView.getCurrentPosition();
         }

         MySettings.get().saveSeekPos(PlayerActivity.channels.getCurrentChannel().id, position);
      }

      text = this.activity.timeFormat.format(new Date());
      // The time view is hidden only when showTime is off and neither panel is showing; an open
      // guide or list panel forces it visible.
      if (!this.activity.settings.isShowTime() && !PlayerActivity.guidePanel.isShowing() && !PlayerActivity.listPanel.isShowing()) {
         this.activity.timeText.setVisibility(View.GONE);
      } else {
         this.activity.timeText.setText(text);
         this.activity.timeText.setVisibility(View.VISIBLE);
      }

      // A new SimpleDateFormat is built from a decoded pattern on every tick. It uses the default
      // locale, unlike the speed label.
      String stamp = (new SimpleDateFormat(unscramble(decodeSlice(14, 22, -16942)).intern())).format(new Date());
      this.activity.clockText.setText(stamp);
      // The appointment time is in seconds and is compared with the current time truncated to
      // seconds. For example, an appointment at 1000 matches when now is 998 to 1002. With one
      // tick per second, several ticks can fall in this window.
      if (Math.abs(this.activity.settings.getAppointTs() - System.currentTimeMillis() / 1000L) < 3L) {
         // Appointment slot 1 holds the category and slot 2 the channel. urlIndex restarts at 0
         // unless the URL index is remembered.
         int category = this.activity.settings.getAppointment(1);
         int channel = this.activity.settings.getAppointment(2);

         try {
            ChannelList.categoryIndex = category;
            ChannelList.channelIndex = channel;
            if (MySettings.get().isRememberURLIndex()) {
               // The category and channel indices are assigned first, so getCurrentChannel here is
               // read after they change.
               ChannelList.urlIndex = MySettings.get().getUrlIndex(PlayerActivity.channels.getCurrentChannel());
            } else {
               ChannelList.urlIndex = 0;
            }

            this.activity.playChannel();
            if (!PlayerActivity.guidePanel.isShowing()) {
               PlayerActivity.guidePanel.show();
            }

            if (!PlayerActivity.listPanel.isShowing()) {
               PlayerActivity.listPanel.show();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Runs outside the try, so the appointment is cleared even when playChannel or showing a
         // panel throws.
         this.activity.settings.clearAppointment();
      }

      // Message 1003 goes to the activity handler only on the tick whose formatted stamp equals
      // the decoded value exactly.
      if (stamp.equals(unscramble(decodeSlice(22, 30, -20945)).intern())) {
         this.activity.handler.sendEmptyMessage(1003);
      }

      PlayerActivity current = this.activity;
      if (current == null) {
         throw null;
      } else {
         // The task posted is the one stored in PlayerActivity.netSpeedTask, which is created here
         // only when that field is null. The chain therefore continues with whichever instance is
         // stored there, not necessarily this one.
         if (PlayerActivity.netSpeedTask == null) {
            PlayerActivity.netSpeedTask = new NetSpeedMonitor(current);
         }

         // Reschedules itself every second.
         current.handler.postDelayed(PlayerActivity.netSpeedTask, 1000L);
      }
   }
}
