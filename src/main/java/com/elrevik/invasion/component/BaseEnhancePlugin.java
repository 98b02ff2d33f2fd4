package com.elrevik.invasion.component;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.Toast;

import com.elrevik.invasion.Embrace;
import com.elrevik.invasion.plugin.EnhancePlugin;
import com.elrevik.invasion.plugin.MethodParam;

import java.util.Map;

/**
 * The base enhance plugin that implements some methods with default implementation
 */
public abstract class BaseEnhancePlugin<T> implements EnhancePlugin<T> {

    /**
     * getConfigs returns this live map, and setConfigs merges into it, so a key survives until a
     * later map overwrites it.
     */
    private final Map<String, Object> configs = new ArrayMap<>();
    private T host;

    @Override
    public Map<String, ?> getConfigs() {
        return configs;
    }

    @Override
    public T getHost() {
        return host;
    }

    @Override
    public void init(T host) {
        this.host = host;
    }

    /**
     * This method indicates whether the plugin is compatible with the current enhancement framework
     *
     * @return true if compatible, otherwise false
     */
    @Override
    public boolean isCompatible() {
        // Plugins reporting a version below Embrace.VERSION are treated as incompatible.
        return this.pluginVersion() >= Embrace.VERSION;
    }

    @Override
    public Object invoke(String method, Object... args) {
        return null;
    }

    @Override
    public void invoke(MethodParam methodParam) {

    }

    @Override
    public void onAppInit(Application application) {
        // The handler is static and shared by every plugin. It is created only once, and only in
        // the UI process, so toast() does nothing in other processes or before onAppInit.
        if (handler == null && Embrace.isUiProcess()) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public void setConfigs(Map<String, ?> configs) {
        if (configs != null) {
            // A null map is ignored; otherwise its entries merge over the existing ones.
            this.configs.putAll(configs);
        }
    }

    public static Handler handler;

    /**
     * Builds a storage key for this plugin
     *
     * @param suffix The suffix used to construct the key
     * @return The key of this plugin internal storage
     */
    protected String storageKey(String suffix) {
        // The key is the plugin name, then a fixed separator built from the keys table, then the
        // suffix. The separator is the same for every plugin.
        return pluginName() + unmask(sliceKeyChars(0, 1, -29038)).intern() + suffix;
    }

    protected void toast(String msg) {
        if (!TextUtils.isEmpty(msg) && handler != null) {
            Application context = Embrace.app();
            if (context != null) {
                // Toasts are shown on the main thread through the main-looper handler. Empty
                // messages are dropped, and so are messages sent while no application is
                // available.
                handler.post(new ToastRunnable(context, msg));
            }
        }
    }

    static class ToastRunnable implements Runnable {
        private final Context context;
        private final String message;

        public ToastRunnable(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        @Override
        public void run() {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    private static short[] keys = {25810};

    /**
     * Produces end - start characters, each a keys entry XORed with xor and cut to 16 bits. start
     * and end must stay inside keys.
     */
    private static String sliceKeyChars(int start, int end, int xor) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (keys[start + i] ^ xor);
        }
        return new String(chars);
    }

    /**
     * Reverses the per-position character masking of an encoded string
     */
    private static String unmask(String masked) {
        // The mask depends on the position modulo 4, and every fourth character is bit-inverted.
        // The cast to char keeps only the low 16 bits of each mask.
        StringBuilder builder = new StringBuilder();
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x2ea00));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x56d760d0));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0xee6bfe81));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }
        return builder.toString();
    }
}
