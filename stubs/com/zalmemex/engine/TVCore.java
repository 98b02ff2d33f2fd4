// Stand-in for the native zalmemex TVCore P2P engine: records address, port and running state;
// start posts onStart, then onPrepared with {"url":"http://127.0.0.1:<port>/"}, to the main looper.
package com.zalmemex.engine;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class TVCore {
    public String address;
    public int port = 8902;
    public boolean running;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TVListener listener;
    private int generation;

    public void setTVListener(TVListener listener) {
        this.listener = listener;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * No stream is fetched and this stub serves nothing at the reported URL; the events follow at
     * once on the next main-looper turn, and onInited, onInfo and onQuit are never sent.
     */
    public void start(String address) {
        this.address = address;
        this.running = true;
        final int token = ++generation;
        final String startInfo = json("address", address);
        final String preparedInfo = json("url", "http://127.0.0.1:" + port + "/");
        handler.post(() -> {
            if (token != generation || !running || listener == null) {
                return;
            }
            listener.onStart(startInfo);
            if (token == generation && running && listener != null) {
                listener.onPrepared(preparedInfo);
            }
        });
    }

    public void stop() {
        generation++;
        boolean wasRunning = running;
        running = false;
        if (wasRunning && listener != null) {
            final TVListener target = listener;
            final String stopInfo = json("address", address);
            handler.post(() -> target.onStop(stopInfo));
        }
    }

    private static String json(String key, String value) {
        try {
            return new JSONObject().put(key, value == null ? "" : value).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
