// Stand-in base for the ijkplayer players: decodes nothing; checks its source is readable, runs its
// position from the uptime clock and fires its listeners on the main looper.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Decodes no media, unlike ijkplayer's players: preparing only checks that the source can be
 * reached or read, the position runs on the uptime clock, and completion fires when that clock
 * passes an estimated duration.
 */
public abstract class AbstractMediaPlayer implements IMediaPlayer {
    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int PAUSED = 5;
    private static final int STOPPED = 6;
    private static final int COMPLETED = 7;
    private static final int ERROR = 8;
    private static final int END = 9;

    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final long BYTES_PER_SECOND = 125_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completionTask = this::complete;
    private Context context;

    private int state = IDLE;
    private int generation;
    private String dataSource;
    private Uri sourceUri;
    private long duration;
    private long positionBase;
    private long startedAt;
    private boolean startWhenPrepared;
    private boolean rendered;
    private boolean screenOnWhilePlaying;
    private SurfaceHolder surfaceHolder;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    protected AbstractMediaPlayer(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        surfaceHolder = holder;
        updateScreenOn();
    }

    @Override
    public void setDataSource(String path) throws IOException {
        setSource(path, path == null ? null : Uri.parse(path));
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        setSource(uri == null ? null : uri.toString(), uri);
    }

    private void setSource(String path, Uri uri) {
        checkNotReleased();
        cancelPending();
        dataSource = path;
        sourceUri = uri;
        duration = 0L;
        positionBase = 0L;
        state = INITIALIZED;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync called in state " + state);
        }
        cancelPending();
        state = PREPARING;
        positionBase = 0L;
        rendered = false;
        final int token = generation;
        final String path = dataSource;
        final Uri uri = sourceUri;
        if (path == null || path.trim().isEmpty() || uri == null) {
            handler.post(() -> finishPrepare(token, -1L));
            return;
        }
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        int defaultPort = defaultPort(scheme);
        if (defaultPort > 0) {
            // Network sources are only probed with a TCP connect of at most 5 s and nothing is
            // requested. Success gives duration 0, so getDuration stays 0 and completion never
            // fires, where ijkplayer reads the length from the stream.
            new Thread(() -> {
                long result = canConnect(uri, defaultPort) ? 0L : -1L;
                handler.post(() -> finishPrepare(token, result));
            }, "media-source-check").start();
        } else {
            long result = localDuration(scheme, path, uri);
            handler.post(() -> finishPrepare(token, result));
        }
    }

    private static int defaultPort(String scheme) {
        switch (scheme) {
            case "http":
                return 80;
            case "https":
                return 443;
            case "rtmp":
                return 1935;
            case "rtsp":
                return 554;
            default:
                return 0;
        }
    }

    private static boolean canConnect(Uri uri, int defaultPort) {
        String host = uri.getHost();
        if (host == null || host.isEmpty()) {
            return false;
        }
        int port = uri.getPort() > 0 ? uri.getPort() : defaultPort;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    private long localDuration(String scheme, String path, Uri uri) {
        long length;
        if (scheme.isEmpty() || scheme.equals("file")) {
            File file = new File(scheme.isEmpty() ? path : uri.getPath());
            length = file.isFile() && file.canRead() ? file.length() : 0L;
        } else if (scheme.equals("content") || scheme.equals("android.resource")) {
            length = contentLength(uri);
        } else {
            // Other schemes prepare with duration 0 and no check at all, so they never fail here.
            return 0L;
        }
        // The duration is guessed from the byte size, not read from the media: a 1,250,000-byte
        // file gives 1,250,000 × 1000 / 125,000 = 10,000 ms.
        return length > 0L ? Math.max(1L, length * 1000L / BYTES_PER_SECOND) : -1L;
    }

    private long contentLength(Uri uri) {
        if (context == null) {
            return 0L;
        }
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return fd == null ? 0L : fd.getLength();
        } catch (IOException | RuntimeException e) {
            return 0L;
        }
    }

    private void finishPrepare(int token, long result) {
        if (token != generation || state != PREPARING) {
            return;
        }
        if (result < 0L) {
            fail(dataSource == null || dataSource.trim().isEmpty() ? MEDIA_ERROR_UNKNOWN : MEDIA_ERROR_IO);
            return;
        }
        duration = result;
        state = PREPARED;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
        if (token != generation || state != PREPARED && state != STARTED) {
            return;
        }
        if (onBufferingUpdateListener != null) {
            // Reports full buffering at once instead of real progress.
            onBufferingUpdateListener.onBufferingUpdate(this, 100);
        }
        if (startWhenPrepared && state == PREPARED) {
            start();
        }
    }

    private void fail(int what) {
        cancelPending();
        state = ERROR;
        updateScreenOn();
        boolean handled = onErrorListener != null && onErrorListener.onError(this, what, 0);
        if (!handled && onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    @Override
    public void start() throws IllegalStateException {
        checkNotReleased();
        if (state == PREPARING) {
            startWhenPrepared = true;
            return;
        }
        if (state != PREPARED && state != PAUSED && state != COMPLETED) {
            return;
        }
        if (state == COMPLETED && positionBase >= duration) {
            positionBase = 0L;
        }
        state = STARTED;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
        updateScreenOn();
        if (!rendered) {
            rendered = true;
            if (onInfoListener != null) {
                // Fired on the first start although no frame has been drawn.
                onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        startWhenPrepared = false;
        if (state != STARTED) {
            return;
        }
        positionBase = getCurrentPosition();
        state = PAUSED;
        handler.removeCallbacks(completionTask);
        updateScreenOn();
    }

    @Override
    public void stop() throws IllegalStateException {
        if (state < PREPARING || state > COMPLETED) {
            return;
        }
        cancelPending();
        state = STOPPED;
        positionBase = 0L;
        updateScreenOn();
    }

    @Override
    public void reset() {
        if (state == END) {
            return;
        }
        cancelPending();
        state = IDLE;
        dataSource = null;
        sourceUri = null;
        duration = 0L;
        positionBase = 0L;
        updateScreenOn();
    }

    @Override
    public void release() {
        reset();
        state = END;
        surfaceHolder = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (state < PREPARED || state == STOPPED || state >= ERROR) {
            return;
        }
        long target = Math.max(0L, msec);
        if (duration > 0L) {
            target = Math.min(duration, target);
        }
        positionBase = target;
        startedAt = SystemClock.uptimeMillis();
        if (state == STARTED) {
            scheduleCompletion();
        }
    }

    @Override
    public long getDuration() {
        return state >= PREPARED && state <= COMPLETED ? duration : 0L;
    }

    @Override
    public long getCurrentPosition() {
        if (state != STARTED) {
            return positionBase;
        }
        // The position is the uptime elapsed since start, not a decoded timestamp, and a seek only
        // moves this base.
        long position = positionBase + SystemClock.uptimeMillis() - startedAt;
        return duration > 0L ? Math.min(duration, position) : position;
    }

    @Override
    public boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        updateScreenOn();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionTask);
        if (duration > 0L) {
            handler.postAtTime(completionTask, startedAt + duration - positionBase);
        }
    }

    private void complete() {
        if (state != STARTED) {
            return;
        }
        positionBase = duration;
        state = COMPLETED;
        updateScreenOn();
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    private void cancelPending() {
        generation++;
        startWhenPrepared = false;
        handler.removeCallbacks(completionTask);
    }

    private void checkNotReleased() {
        if (state == END) {
            throw new IllegalStateException("player was released");
        }
    }

    private void updateScreenOn() {
        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(screenOnWhilePlaying && state == STARTED);
        }
    }
}
