/*
 * Plays a path on an IMediaPlayer rendered to its own SurfaceView, reusing GVideoPlayer.open to
 * build and prepare each player. setVideoPath releases the previous player and creates a new one,
 * with this view as the prepared and buffering listener and no error listener. Playback starts as
 * soon as preparation finishes. The completion listener is kept in a field so that each new player
 * receives it.
 */
package com.player.views.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.player.views.GVideoPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnBufferingUpdateListener {
    public IMediaPlayer mediaPlayer;
    private final SurfaceView surfaceView;
    /**
     * Stored so setVideoPath can apply it to players created after setOnCompletionListener was
     * called.
     */
    private IMediaPlayer.OnCompletionListener completionListener;
    private int bufferPercentage;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoPath(String path) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        bufferPercentage = 0;
        mediaPlayer = GVideoPlayer.open(path, surfaceView, this, null);
        // Reapplied here because open leaves the completion listener unset on the fresh player.
        mediaPlayer.setOnCompletionListener(completionListener);
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        player.start();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer player, int percent) {
        bufferPercentage = percent;
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    public int getCurrentPosition() {
        // Position and duration from the player are longs and are narrowed to int here.
        return mediaPlayer == null ? 0 : (int) mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer == null ? 0 : (int) mediaPlayer.getDuration();
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }
}
