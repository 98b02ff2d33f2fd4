/*
 * Gives activity plugins empty lifecycle callbacks, so subclasses override only the events they
 * need, and records the host's runtime class when init receives a host.
 */
package com.elrevik.invasion.component;

import android.app.Activity;
import android.os.Bundle;

import com.elrevik.invasion.plugin.ActivityEnhancePlugin;

/**
 * The activity plugin that implements all methods with default implementation
 *
 * @param <T> The host class, must be derived from {@link Activity}
 */
public abstract class BaseActivityEnhancePlugin<T extends Activity> extends BaseEnhancePlugin<T> implements ActivityEnhancePlugin<T> {
    private Class<T> hostClass;

    @Override
    public Class<T> getHostClass() {
        return hostClass;
    }

    @Override
    public void setHostClass(Class<T> hostClass) {
        this.hostClass = hostClass;
    }

    @Override
    public void init(T host) {
        super.init(host);

        if (host == null) return;
        // The class is read from the instance, so a subclass of T is recorded as that subclass; a
        // null host leaves any class set earlier through setHostClass unchanged.
        setHostClass((Class<T>) host.getClass());
    }

    @Override
    public void onCreated(T activity, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyed(T activity) {

    }

    @Override
    public void onPaused(T activity) {

    }

    @Override
    public void onResumed(T activity) {

    }

    @Override
    public void onStarted(T activity) {

    }

    @Override
    public void onStopped(T activity) {

    }

}
