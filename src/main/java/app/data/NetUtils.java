/*
 * Gathers small network and time helpers: finding a non-loopback IPv4 address, formatting and
 * parsing clock times, and a loose URL shape check. It also downloads the splash and exit images
 * named in settings into the app's files directory; an empty setting deletes the stored file
 * instead.
 */
package app.data;

import com.player.activity.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import setting.MySettings;

public class NetUtils {
    public static final String SPLASH_FILE = "splash.png";
    public static final String EXIT_IMAGE_FILE = "exit.png";

    public static String getLocalIp() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    /**
     * For example, 3725 seconds gives "1:02:05" and 125 gives "02:05". Under an hour, minutes are
     * not wrapped, so 3599 gives "59:59".
     */
    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static long parseTimestamp(String text) {
        // Takes today's date in the default time zone with the hour from characters 0-1 and the
        // minute from 3-4, and returns epoch seconds. For example, "07:30" gives today at
        // 07:30:00. Short or non-numeric text throws.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text.substring(0, 2)));
        day.set(Calendar.MINUTE, Integer.parseInt(text.substring(3, 5)));
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() / 1000L;
    }

    public static boolean isSuspicious(String url) {
        return !url.matches("[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#\\s]+.*");
    }

    public static void downloadSplash() {
        download(MySettings.get().getSplashPng(), SPLASH_FILE);
    }

    public static void downloadExitImage() {
        download(MySettings.get().getExitSplashPng(), EXIT_IMAGE_FILE);
    }

    static void download(String address, String name) {
        File file = new File(MyApplication.appContext.getFilesDir(), name);
        if (address.isEmpty()) {
            file.delete();
            return;
        }
        // Blocking network call, so it cannot run on the main thread. Errors are only printed, so
        // callers get no signal of failure.
        try (InputStream in = new URL(address).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
