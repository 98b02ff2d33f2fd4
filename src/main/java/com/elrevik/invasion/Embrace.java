/*
 * Keeps one process-wide instance that installs Elm sources, registers the plugins they supply in
 * an EnhanceStore, and forwards activity lifecycle events to that store. init installs an Elm
 * under a shared lock and registers this object as the Application's lifecycle callbacks. After
 * that, static accessors read the installed Application, the plugins and the Planet. Per-host
 * plugin copies are delegated to EnhanceStoreV2. Event names and a service name are rebuilt at run
 * time from a short table, first by decodeChars and then by decodeText.
 */
package com.elrevik.invasion;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.elrevik.invasion.plugin.EnhancePlugin;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class Embrace implements Application.ActivityLifecycleCallbacks {

    /**
     * Packed char data; each string is read from a slice given by a start index, an end index and
     * an XOR key.
     */
    static private short[] encodedData = {31853, -9299, -5253, -2270, 31866, -9305, -5253, -2254, -6734, 17009, 29341, 28392, -6728, 17022, 29354, 28415, -6727, -7990, 18185, 30690, 27527, -7978, 18195, 30676, 27533, -7972, 18178, 30658, 8387, -30976, -18433, -21622, 8409, -30947, -18486, -21617, 9028, -31609, -19334, -22519, 9048, -31588, -19387, -22519, 9039, 506, -22983, -26939, -30042, 500, -23003, -26910, -30025, 497, -21447, 3066, 15110, 10085, -21447, 3044, 15141, 10100, -21454};

    /**
     * Builds a string of end minus start chars by XOR-ing each stored short, read as a char, with
     * key; for example, decodeChars(0, 8, key) yields 8 chars. An end below start throws
     * NegativeArraySizeException.
     */
    static private String decodeChars(int start, int end, int key) {
        char[] text = new char[end-start];
        for (int i = 0; i < end-start; i++) {
            text[i] = (char) ((char)(encodedData[start+i]) ^ key);
        }
        return new String(text);
    }

    /**
     * Uses the same positional scheme as in Elm with this class's own three keys: index mod 4 of 0
     * to 2 XORs, and 3 complements.
     */
    static private String decodeText(String text) {
        StringBuilder decrypted = new StringBuilder();
        char[] encrypted = text.toCharArray();
        for(int i=0; i<encrypted.length; i++) {
            switch(i%4) {
                case 0: decrypted.append((char) (encrypted[i] ^ 0x574b8)); break;
                case 1: decrypted.append((char) (encrypted[i] ^ 0x5a0bd37a)); break;
                case 2: decrypted.append((char) (encrypted[i] ^ 0xa231e3bb)); break;
                default: decrypted.append((char) ~encrypted[i]);
            }
        }
        return decrypted.toString();
    }

    public static final int VERSION = 102;

    /**
     * Guards install, so that two threads cannot update elm, application and the store at the same
     * time.
     */
    private static final Object lock = new Object();

    private Application application;
    private Elm elm;
    /**
     * Registry of the plugins accepted so far; it is shared by every install call and by the
     * lifecycle callbacks.
     */
    private final EnhanceStore store = new EnhanceStore();

    /**
     * Private, so that Holder.EMBRACE is the only instance.
     */
    private Embrace() {
    }

    /**
     * Creates the instance on the first use of any static accessor, relying on the JVM running
     * class initialization once.
     */
    private static class Holder {
        static final Embrace EMBRACE = new Embrace();

        static private String decodeText(String text) {
            StringBuilder decrypted = new StringBuilder();
            char[] encrypted = text.toCharArray();
            for(int i=0; i<encrypted.length; i++) {
                switch(i%4) {
                    case 0: decrypted.append((char) (encrypted[i] ^ 0x40f71)); break;
                    case 1: decrypted.append((char) (encrypted[i] ^ 0x58648b9c)); break;
                    case 2: decrypted.append((char) (encrypted[i] ^ 0x52a05f7f)); break;
                    default: decrypted.append((char) ~encrypted[i]);
                }
            }
            return decrypted.toString();
        }
    }

    /**
     * Returns early when elm is null or is the same object as the head Elm. The first Elm becomes
     * the head, and a later one is handed to the head's setNext. onAppInit then runs on every
     * plugin the store returns, which is its whole accumulated list, including plugins accepted by
     * an earlier install.
     */
    private void install(Context context, Elm elm) {
        if (this.elm == elm || elm == null) {
            return;
        }
        if (context instanceof Application) {
            application = (Application) context;
        } else {
            // A context that is not an Application is replaced by its application context; the
            // cast throws ClassCastException if that is not an Application either.
            application = (Application) context.getApplicationContext();
        }

        // Unregistering first keeps this object registered at most once when install runs again.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);

        if (this.elm == null) {
            this.elm = elm;
        } else {
            this.elm.setNext(elm);
        }

        List<EnhancePlugin<?>> plugins = elm.plugins(application);
        // An empty or null list registers nothing, although the Elm stays linked.
        if (plugins == null || plugins.isEmpty()) {
            return;
        }


        for (EnhancePlugin<?> plugin : store.filterAndRegister(plugins)) {
            plugin.onAppInit(application);
        }
    }

    /**
     * Returns the store's live list, not a copy.
     */
    public static List<EnhancePlugin<?>> allPlugins() {
        return Holder.EMBRACE.store.plugins();
    }

    /**
     * Null until init has run.
     */
    public static Application app() { return Holder.EMBRACE.application; }

    public static <T> EnhancePlugin<T> findPlugin(String pluginName) {
        //noinspection unchecked
        return (EnhancePlugin<T>) Holder.EMBRACE.store.findPlugin(pluginName);
    }

    /**
     * Can be called more than once; each call with a new Elm links it to the head.
     */
    public static void init(Context context, Elm elm)
    {
        synchronized (lock) {
            Holder.EMBRACE.install(context, elm);
        }
    }

    /**
     * Reads the installed Application, so a call before init passes null and throws
     * NullPointerException in isUiProcess(Context).
     */
    public static boolean isUiProcess() {
        return isUiProcess(app());
    }

    @NotNull
    public static Planet planet() {
        // Only the head Elm is asked, not any linked next. The method falls back to Planet.DEFAULT
        // when nothing is installed or the head returns null.
        Elm elm = Holder.EMBRACE.elm;
        Planet planet = elm == null? null : elm.planet();
        return planet == null? Planet.DEFAULT : planet;
    }

    /**
     * Per-host copies live in EnhanceStoreV2, apart from the store that holds the shared
     * instances.
     */
    public static void releasePlugin(String pluginName, @NotNull Object host) { EnhanceStoreV2.instance().releasePlugin(pluginName, host); }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Each callback passes a fixed event name, rebuilt from its own slice of encodedData,
        // along with the activity and any bundle; the store uses the name to look up a reflected
        // method.
        Holder.EMBRACE.store.onActivityLifecycleCallback(decodeText(decodeChars(8, 17, -28315)).intern(), activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Holder.EMBRACE.store.onActivityLifecycleCallback(decodeText(decodeChars(17, 28, -27619)).intern(), activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Holder.EMBRACE.store.onActivityLifecycleCallback(decodeText(decodeChars(28, 36, 21524)).intern(), activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Holder.EMBRACE.store.onActivityLifecycleCallback(decodeText(decodeChars(36, 45, 22419)).intern(), activity);
    }

    /**
     * No event is forwarded for saved instance state.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Holder.EMBRACE.store.onActivityLifecycleCallback(decodeText(decodeChars(45, 54, 29997)).intern(), activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Holder.EMBRACE.store.onActivityLifecycleCallback(decodeText(decodeChars(54, 63, -10002)).intern(), activity);
    }

    /**
     * Returns the shared plugin when it already belongs to host; otherwise it returns a per-host
     * copy, which is created only when createIfAbsent is true.
     */
    public static <T> EnhancePlugin<T> findPlugin(String pluginName, @NotNull T host, boolean createIfAbsent) { return EnhanceStoreV2.instance().findPlugin(pluginName, host, createIfAbsent); }

    /**
     * Finds this process's entry by pid and compares its process name with the package name, so a
     * process whose name differs from the package gives false. A null or empty list, or no
     * matching pid, also gives false.
     */
    public static boolean isUiProcess(Context context) {
        int pid = android.os.Process.myPid();
        // The service name is rebuilt from the table's first eight entries, and the result is cast
        // to ActivityManager.
        ActivityManager manager = (ActivityManager) context.getSystemService(decodeText(decodeChars(0, 8, 2228)).intern());
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null || processes.isEmpty()) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid != pid) {
                continue;
            }
            return context.getPackageName().equals(process.processName);
        }
        return false;
    }

}
