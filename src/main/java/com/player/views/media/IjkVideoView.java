package com.player.views.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {
    public IMediaPlayer mediaPlayer;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        throw new UnsupportedOperationException("[Start]");
    }

    public void start() {
        throw new UnsupportedOperationException("[Start]");
    }

    public void pause() {
        throw new UnsupportedOperationException("[Start]");
    }

    public boolean isPlaying() {
        throw new UnsupportedOperationException("[Start]");
    }

    public void seekTo(int position) {
        throw new UnsupportedOperationException("[Start]");
    }

    public int getCurrentPosition() {
        throw new UnsupportedOperationException("[Start]");
    }

    public int getDuration() {
        throw new UnsupportedOperationException("[Start]");
    }

    public int getBufferPercentage() {
        throw new UnsupportedOperationException("[Start]");
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        throw new UnsupportedOperationException("[Start]");
    }
}
