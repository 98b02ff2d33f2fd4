package com.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class GVideoPlayer extends FrameLayout {
    public IMediaPlayer mediaPlayer;
    public boolean codecChanged;

    public GVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        throw new UnsupportedOperationException("[Start]");
    }

    public boolean isPlaying() {
        throw new UnsupportedOperationException("[Start]");
    }

    public void pause() {
        throw new UnsupportedOperationException("[Start]");
    }

    public long getCurrentPosition() {
        throw new UnsupportedOperationException("[Start]");
    }

    public long getDuration() {
        throw new UnsupportedOperationException("[Start]");
    }

    public int getBufferPercentage() {
        throw new UnsupportedOperationException("[Start]");
    }

    public void setScreenScale(int scale) {
        throw new UnsupportedOperationException("[Start]");
    }

    public boolean isShowSeekBack() {
        throw new UnsupportedOperationException("[Start]");
    }

    public void exitFloatWindow() {
        throw new UnsupportedOperationException("[Start]");
    }

    public void resetLayout() {
        throw new UnsupportedOperationException("[Start]");
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        throw new UnsupportedOperationException("[Start]");
    }
}
