/*
 * Loads the channel source named in settings on a background thread, from an http(s) URL or a
 * local file path. The result is then stored on the main thread in shared static fields. Text
 * starting with '[' is kept as a JSON array; anything else is kept as channelUrl. ResultCallback
 * fires exactly once per load, with empty text on failure, and ErrorCallback fires just before it
 * when reading fails.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import setting.MySettings;

public class Initializer {
    /**
     * jsonArray and channelUrl are written only by parse on the main thread, and after a parse at
     * most one of them holds content.
     */
    public static JSONArray jsonArray;
    public static String channelUrl = "";
    /**
     * Every non-empty address passed to load, without duplicates, in first-use order.
     */
    public static ArrayList<String> urlList = new ArrayList<>();
    public static boolean initialized;

    public interface ResultCallback {
        void onResult(String result);
    }

    public interface ErrorCallback {
        void onError(String message);
    }

    public static void load(ResultCallback resultCallback, ErrorCallback errorCallback) {
        String address = MySettings.get().getChannelUrl().trim();
        // An empty address reports empty text synchronously on the caller's thread without any
        // read.
        if (address.isEmpty()) {
            resultCallback.onResult("");
            return;
        }
        if (!urlList.contains(address)) {
            urlList.add(address);
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String text = read(address);
                // Both parse and the callbacks run on the main looper, so the static fields only
                // change there.
                main.post(() -> {
                    parse(text);
                    resultCallback.onResult(text);
                });
            } catch (IOException e) {
                main.post(() -> {
                    errorCallback.onError(address + ": " + e);
                    resultCallback.onResult("");
                });
            }
        }).start();
    }

    static String read(String address) throws IOException {
        InputStream in;
        if (address.startsWith("http://") || address.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            String userAgent = MySettings.get().getUserAgent();
            if (!userAgent.isEmpty()) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            // Ten-second connect and read timeouts apply. A timeout surfaces as an IOException and
            // takes the error path in load.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(address);
        }
        try (InputStream input = in) {
            // The whole body is buffered and decoded as UTF-8 in one step, so a multibyte
            // character split across two reads stays intact.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    static void parse(String text) {
        jsonArray = null;
        channelUrl = text;
        // Only a leading '[' after trimming triggers JSON parsing. On a JSONException, jsonArray
        // stays null and channelUrl keeps the raw text.
        if (text.trim().startsWith("[")) {
            try {
                jsonArray = new JSONArray(text.trim());
                channelUrl = "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
