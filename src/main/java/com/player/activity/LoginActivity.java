/*
 * Startup screen that shows a saved splash image if one exists, then after a delay hands off to a
 * posted task. initialize starts the data loader. handleResult opens the player screen and
 * finishes this activity, so back navigation does not return here.
 */
package com.player.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.data.Initializer;
import app.data.NetUtils;
import app.player.callback.LoginInitTask;
import app.player.callback.LoginLogSink;
import app.player.callback.LoginMessageForwarder;

import java.io.File;

public class LoginActivity extends b.b.k.h {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // decodeFile yields null for a missing or unreadable file, which skips the splash.
        Bitmap splash = BitmapFactory.decodeFile(new File(getFilesDir(), NetUtils.SPLASH_FILE).getPath());
        if (splash != null) {
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageBitmap(splash);
            setContentView(view);
        }
        // Waits 3 seconds only when a splash is on screen; with none, the task still runs after
        // onCreate returns.
        new Handler(Looper.getMainLooper()).postDelayed(new LoginInitTask(this), splash == null ? 0L : 3000L);
    }

    public void initialize() {
        Initializer.load(new LoginMessageForwarder(this), LoginLogSink.INSTANCE);
    }

    /**
     * The result string is ignored; any result moves on to the player.
     */
    public void handleResult(String result) {
        startActivity(new Intent(this, com.elrevik.diypi.ui.PlayerActivity.class));
        finish();
    }

    public static void reportError(String message) {
        b.b.k.k.i.b(message);
    }
}
