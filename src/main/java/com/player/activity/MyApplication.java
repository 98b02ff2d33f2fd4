package com.player.activity;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static Context appContext;
}
