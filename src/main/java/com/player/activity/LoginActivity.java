package com.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.data.Initializer;
import app.player.callback.LoginInitTask;
import app.player.callback.LoginLogSink;
import app.player.callback.LoginMessageForwarder;

public class LoginActivity extends b.b.k.h {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(new LoginInitTask(this));
    }

    public void initialize() {
        Initializer.load(new LoginMessageForwarder(this), LoginLogSink.INSTANCE);
    }

    public void handleResult(String result) {
        startActivity(new Intent(this, com.elrevik.diypi.ui.PlayerActivity.class));
        finish();
    }

    public static void reportError(String message) {
        b.b.k.k.i.b(message);
    }
}
