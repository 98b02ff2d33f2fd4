package com.elrevik.invasion.plugin;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity plugin
 *
 * @param <T> The host class, must be derived from {@link Activity}
 */
public interface ActivityEnhancePlugin<T extends Activity> extends EnhancePlugin<T> {

    /**
     * @return The host activity class
     */
    Class<T> getHostClass();

    /**
     * Called when the {@link T#onCreate(Bundle savedInstanceState)} is invoked
     */
    void onCreated(T activity, Bundle savedInstanceState);

    /**
     * Called when the {@link T#onDestroy()} is invoked
     */
    void onDestroyed(T activity);

    /**
     * Called when the {@link T#onPause()} is invoked
     */
    void onPaused(T activity);

    /**
     * Called when the {@link T#onResume()} is invoked
     */
    void onResumed(T activity);

    /**
     * Called when the {@link T#onStart()} is invoked
     */
    void onStarted(T activity);

    /**
     * Called when the {@link T#onStop()} is invoked
     */
    void onStopped(T activity);

    /**
     * Sets the host activity class
     */
    void setHostClass(Class<T> hostClass);

    /**
     * Each constant below is a slice of this table with one XOR value applied. The slices 0-9,
     * 9-20, 20-28, 28-37, 37-46 and 46-55 cover all 55 entries, so editing any entry changes a
     * constant.
     */
    short[] keys = {-32734, -32733, -32754, -32705, -32728, -32724, -32711, -32728, -32727, 9680, 9681, 9723, 9690, 9676,
            9675, 9677, 9680, 9670, 9690, 9691, 11946, 11947, 11925, 11940, 11952, 11958, 11936, 11937, -18712, -18711,
            -18731, -18718, -18700, -18702, -18710, -18718, -18717, -11941, -11942, -11929, -11968, -11947, -11962,
            -11968, -11951, -11952, 9742, 9743, 9778, 9749, 9742, 9745, 9745, 9732, 9733};
    /**
     * Interface fields are implicitly public static final, so these strings are computed once,
     * when the interface is initialized.
     */
    String CREATE = sliceKeyChars(0, 9, -32691);
    String DESTROY = sliceKeyChars(9, 20, 9663);
    String PAUSE = sliceKeyChars(20, 28, 11973);
    String RESUME = sliceKeyChars(28, 37, -18809);
    String START = sliceKeyChars(37, 46, -11980);
    String STOP = sliceKeyChars(46, 55, 9825);

    /**
     * Private interface methods need Java 9 or later.
     */
    private static String sliceKeyChars(int start, int end, int xor) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (keys[start + i] ^ xor);
        }
        return new String(chars);
    }
}
