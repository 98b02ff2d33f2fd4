package app.data;

import org.json.JSONArray;

import java.util.ArrayList;

public class Initializer {
    public static JSONArray jsonArray;
    public static String channelUrl = "";
    public static ArrayList<String> urlList = new ArrayList<>();
    public static boolean initialized;

    public interface ResultCallback {
        void onResult(String result);
    }

    public interface ErrorCallback {
        void onError(String message);
    }
}
