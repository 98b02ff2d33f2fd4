/*
 * Publishes the application object and its context in static fields at process start, then
 * initializes DanyProxy. Code reading these statics relies on onCreate having run.
 */
package com.player.activity;

import android.app.Application;
import android.content.Context;

import com.player.diyp2020.DanyProxy;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        DanyProxy.init(this);
    }
}
