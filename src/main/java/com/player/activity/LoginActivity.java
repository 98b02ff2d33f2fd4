package com.player.activity;

public class LoginActivity extends b.b.k.h {
    public void initialize() {
        throw new UnsupportedOperationException("[Start]");
    }

    public void handleResult(String result) {
        throw new UnsupportedOperationException("[Start]");
    }

    public static void reportError(String message) {
        throw new UnsupportedOperationException("[Start]");
    }
}
