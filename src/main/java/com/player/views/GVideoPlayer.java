/*
 * Hosts a SurfaceView in a FrameLayout and drives one IMediaPlayer at a time over it. setVideoPath
 * releases the current player and calls open, which builds a player from OkDiyp or falls back to
 * IjkMediaPlayer, wires this view as its prepared and buffering listener, and starts async
 * preparation. onPrepared then starts playback and seeks to startPosition. setScreenScale sizes
 * the surface to a chosen aspect ratio and is reapplied on every size change, while
 * enterFloatWindow and exitFloatWindow detach the view and later restore it to its old parent
 * slot.
 */
package com.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.channel.ChannelList;

import com.player.diyp2020.OkDiyp;

import java.io.IOException;

import setting.MySettings;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GVideoPlayer extends FrameLayout implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnBufferingUpdateListener {
    public IMediaPlayer mediaPlayer;
    public boolean codecChanged;
    /**
     * Position passed to seekTo once the next player is prepared; zero or below means playback
     * starts from the beginning.
     */
    public long startPosition;
    /**
     * False from setVideoPath until onPrepared has called start on the new player.
     */
    public boolean started;
    private int screenScale;
    private ViewGroup homeParent;
    private int homeIndex;
    private ViewGroup.LayoutParams homeParams;
    private final SurfaceView surfaceView;
    private IMediaPlayer.OnErrorListener errorListener;
    private int bufferPercentage;

    public GVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static IMediaPlayer createPlayer() {
        // The 0 argument is passed through unchanged; a null result selects the IjkMediaPlayer
        // fallback.
        IMediaPlayer player = OkDiyp.getDiyp().createPlayer(0);
        return player != null ? player : new IjkMediaPlayer();
    }

    /**
     * listener must implement both OnPreparedListener and OnBufferingUpdateListener, since it is
     * cast to each. A failure in setDataSource or prepareAsync is not thrown but reported to
     * errorListener as MEDIA_ERROR_IO, and the player is returned either way, so callers always
     * get a player they can release.
     */
    public static IMediaPlayer open(String path, SurfaceView surface, Object listener, IMediaPlayer.OnErrorListener errorListener) {
        IMediaPlayer player = createPlayer();
        player.setDisplay(surface.getHolder());
        player.setScreenOnWhilePlaying(true);
        player.setOnPreparedListener((IMediaPlayer.OnPreparedListener) listener);
        player.setOnBufferingUpdateListener((IMediaPlayer.OnBufferingUpdateListener) listener);
        player.setOnErrorListener(errorListener);
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            if (errorListener != null) {
                errorListener.onError(player, IMediaPlayer.MEDIA_ERROR_IO, 0);
            }
        }
        return player;
    }

    public void setVideoPath(String path) {
        release();
        bufferPercentage = 0;
        started = false;
        mediaPlayer = open(path, surfaceView, this, errorListener);
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        // True when a download is in progress or the prepared stream reports a positive duration.
        ChannelList.isRefreshing = ChannelList.isDownloading || player.getDuration() > 0;
        player.start();
        started = true;
        if (startPosition > 0) {
            player.seekTo(startPosition);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer player, int percent) {
        bufferPercentage = percent;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(listener);
        }
    }

    public void setScreenScale(int scale) {
        screenScale = scale;
        // Index 2 is 16:9 and index 3 is 4:3; 0, 1 and out-of-range scales get ratio 0, which
        // leaves the surface filling the whole view.
        float[] ratios = {0f, 0f, 16f / 9, 4f / 3};
        float ratio = scale > 0 && scale < ratios.length ? ratios[scale] : 0f;
        int width = getWidth();
        int height = getHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        if (ratio > 0 && width > 0 && height > 0) {
            // Each side is capped by the other side scaled by the ratio, so the surface fits
            // inside the view. Example: a 1920 by 1200 view with scale 3 gives width min(1920,
            // 1600) = 1600 and height min(1200, 1440) = 1200, a centred 1600 by 1200 surface.
            params.width = Math.min(width, (int) (height * ratio));
            params.height = Math.min(height, (int) (width / ratio));
        }
        surfaceView.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Posted rather than called directly so that getWidth and getHeight already return the new
        // size when the scale is reapplied.
        post(() -> setScreenScale(screenScale));
    }

    public boolean isShowSeekBack() {
        return MySettings.get().isShowSeekBack();
    }

    /**
     * Must be called while attached, since it reads the parent; it records the parent, child index
     * and layout params that exitFloatWindow uses to put the view back.
     */
    public void enterFloatWindow() {
        homeParent = (ViewGroup) getParent();
        homeIndex = homeParent.indexOfChild(this);
        homeParams = getLayoutParams();
        homeParent.removeView(this);
    }

    public void exitFloatWindow() {
        // Re-adds only if the view is still detached, so a repeated call does not add it twice.
        if (homeParent != null && getParent() == null) {
            homeParent.addView(this, homeIndex, homeParams);
        }
    }

    public void resetLayout() {
        setOnTouchListener(null);
        setScreenScale(screenScale);
    }
}
