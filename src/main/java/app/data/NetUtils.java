package app.data;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

public class NetUtils {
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

    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static long parseTimestamp(String text) {
        throw new UnsupportedOperationException("[Overlay]");
    }

    public static boolean isSuspicious(String url) {
        return !url.matches("[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#\\s]+.*");
    }

    public static void downloadSplash() {
        throw new UnsupportedOperationException("[Overlay]");
    }

    public static void downloadExitImage() {
        throw new UnsupportedOperationException("[Overlay]");
    }
}
