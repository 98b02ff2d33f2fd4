package app.data;

public class NetUtils {
    public static String getLocalIp() {
        throw new UnsupportedOperationException("[Overlay]");
    }

    public static String formatDuration(long seconds) {
        throw new UnsupportedOperationException("[Overlay]");
    }

    public static long parseTimestamp(String text) {
        throw new UnsupportedOperationException("[Overlay]");
    }

    public static boolean isSuspicious(String url) {
        throw new UnsupportedOperationException("[Overlay]");
    }

    public static void downloadSplash() {
        throw new UnsupportedOperationException("[Overlay]");
    }

    public static void downloadExitImage() {
        throw new UnsupportedOperationException("[Overlay]");
    }
}
