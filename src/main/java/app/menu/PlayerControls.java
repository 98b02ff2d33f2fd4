/*
 * Drives an on-screen playback overlay for two players, GVideoPlayer and IjkVideoView, and acts on
 * whichever one is shown. Remote keys move the seek bar with a growing step, toggle play and
 * pause, or shift a time-shift window by a day. While ChannelList.isDownloading is set, the bar
 * holds epoch seconds taken from ChannelList state, and releasing a key rebuilds a stream URL
 * through playAt; otherwise it holds media seconds and releasing a key calls seekTo. All timing
 * goes through one Handler: refreshProgress reposts progressTask every second, and autoHideTask
 * hides the controls ten seconds after the last scheduleAutoHide. callback and popup must be
 * assigned before playAt, hideControls or onControlBarClick run.
 */
package app.menu;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.player.views.GVideoPlayer;
import com.player.views.media.IjkVideoView;
import com.tvhub.live.R;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.channel.ChannelList;
import app.data.NetUtils;
import setting.MySettings;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerControls {
    /**
     * Must be assigned by the caller before hideControls or onControlBarClick run; dismissing it
     * is how the controls are hidden.
     */
    public PopupWindow popup;
    public GVideoPlayer videoPlayer;
    public IjkVideoView ijkVideoView;
    public TextView titleText;
    public TextView startTimeText;
    public TextView endTimeText;
    public ImageView playPauseIcon;
    public Context context;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs this object; both progressTask and autoHideTask run through it.
     */
    public Handler handler = new Handler();
    /**
     * Copy of ChannelList.elapsedTime taken on pause and written back on resume; it starts at 0,
     * so a resume with no earlier pause sets elapsedTime to 0.
     */
    public long savedPosition;
    public LinearLayout controlBar;
    /**
     * Created lazily in showControls; refreshProgress posts it again after one second, so it
     * repeats until removeCallbacks cancels it.
     */
    public Runnable progressTask;
    public View popupView;
    public View overlayView;
    public IndicatorSeekBar seekBar;
    public IndicatorStayLayout indicatorLayout;
    public Runnable autoHideTask;
    /**
     * Set on key down and cleared on key up; together with seekStep it lets the seek step grow
     * while a direction key repeats.
     */
    public boolean keyHeld = false;
    /**
     * Seconds moved per left or right key event; each repeat grows it to (10*step)/8 up to a cap,
     * and key up resets it to 30.
     */
    public long seekStep = 30L;
    /**
     * Notified by playAt after a new path is set; it must be assigned before playAt runs, or that
     * call throws NullPointerException.
     */
    public ProgressListener callback;

    // Encoded string table, read in slices by decodeSlice
    private static short[] encodedChars = {-12092, 27010, -25530, -5220, -12048, 27062, -25509, -5247, -12043, 27059, -25518, -5240, -12082, 27016, -8751, -11589, -9336, 25284, -26873, -7988, -9313, 25242, -26863, -7972, -9342, 25310, -26851, -7988, -9342, 25284, -26850, -7994, -9325, 25310, -26849, -7988, -23211, 30, -14505, 32283, -29736, -1005, -14528, 32325, -29746, -1021, -14499, 32257, -29758, -1005, -14499, 32283, -13969, 28724, -31246, -3472, -13979, 28717, -31246, -3529, -13982, 28709, -31253, -3472, -13979, 28718, -10706, 28459, -25884, -4812, -10628, 28455, -25881, -4811, -10699, -8726, 25771, -28294, -6477, -8723, 25771, -28302, -6484, -8708, 25826, -14174, 29156, -31712, -3078, -14186, 29136, -31683, -3097, -13617, 29577, -31128, -3662, -13580, 29618, -12028, 26632, -25143, -5620, -11961, 26633, -25137, -5602, -11961, 26713, -25199, -14515, 32321, -29824, -955, -14578, 32320, -29818, -937, -14578, 32272, -29731, -15742, 31684, -15822, 31594, -29010, -1762, -15727, -7521, 23441, -20901, -9828, -7482, 23465, -20898, -9855, -7482, 23443, -20963, -7840, 22643, -21066, -9603, -7890, 22639, -21065, -9622, -7813, 22647, -21069, -9623, -7832, 22643, -21071, -9613, -7897, 22574, -21081, -9615, -7893, 22566, -21075, -9619, -7915, 22645, -21079, -9601, -7813, 22577, -13529, 29218, -30749, -4058, -13459, 29281, -30726, -4062, -13465, 29225, -30728, -4047, -13467, 29281, -30746, -4039, -13442, 29227, -30811, -13684, -8324, 26150, -27665, -7123, -8321, 26159, -27669, -7105, -8399, -11679, 27425, -24862, -5829, -9290, -12069, -10795, 27795, -26281, -4467, -10783, 27815, -26294, -4464, -10850, 27865, -26341, -4403, -10855, 27859, -11152, 27977, -26479, -4269, -11255, 27958, -11863, 26772, -25262, -5487, -11838, 26863, -11080, -14611, 32744, -30167, -532, -14681, 32683, -7190, 23279, -20696, -9998, -7250, 23265, -20698, -9986, -7250, 23212, -8374, 26121, -27694, -7141, -7084, 23825, -22315, -8437, -7078, 23839, -22311, -8437, -12877, 29941, -32463, -2325, -27714, 29889, -32507, -28262, -12882, 29928, -6995, -2382, -12913, 29897, -9732, 24762, -27266, -7516, -30735, 24718, -27318, -31275, -9759, 24743, -3870, -7427, -9792, 24710};

    /**
     * Returns the chars from index s inclusive to e exclusive of encodedChars, each XORed with k;
     * e must not be below s or past the table length, so (14, 15, k) yields exactly one char.
     */
    private static String decodeSlice(int s, int e, int k) {
        char[] c = new char[e-s];
        for(int i=0;i<e-s;i++) c[i]=(char)((int)encodedChars[s+i] ^ k);
        return new String(c);
    }

    /**
     * Transforms each char by its index modulo 4: positions 0 to 2 are XORed with a constant, of
     * which only the low 16 bits survive the char cast, and position 3 is bitwise complemented;
     * callers apply it to the output of decodeSlice.
     */
    private static String decodeXor(String s) {
        StringBuilder o=new StringBuilder(); char[] c=s.toCharArray();
        for(int i=0;i<c.length;i++) switch(i%4) { case 0: o.append((char)(c[i]^0x0003C4A7)); break; case 1: o.append((char)(c[i]^0x58487DE1)); break; case 2: o.append((char)(c[i]^0x0FDB8825)); break; default: o.append((char)~c[i]); break; }
        return o.toString();
    }

    public PlayerControls(Context context, GVideoPlayer videoPlayer, IjkVideoView ijkVideoView) {
        this.context = context;
        this.videoPlayer = videoPlayer;
        this.ijkVideoView = ijkVideoView;
        LayoutInflater inflater = LayoutInflater.from(context);
        this.popupView = inflater.inflate(R.layout.layout001d, null);
        this.overlayView = inflater.inflate(R.layout.layout0032, null);
        this.startTimeText = this.overlayView.findViewById(R.id.id0149);
        this.titleText = this.overlayView.findViewById(R.id.id014c);
        this.endTimeText = this.overlayView.findViewById(R.id.id0174);
        this.indicatorLayout = this.overlayView.findViewById(R.id.id009f);
        this.seekBar = this.overlayView.findViewById(R.id.id0107);
        this.playPauseIcon = this.overlayView.findViewById(R.id.id00a8);
        this.controlBar = this.overlayView.findViewById(R.id.id00c2);
        // Text is sized in raw pixels to ScreenMetrics.unitWidth, so it follows that shared metric
        // and not the device font scale.
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.unitWidth);
        this.startTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.unitWidth);
        this.endTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.unitWidth);
        ViewGroup.LayoutParams lp = this.playPauseIcon.getLayoutParams();
        // The play/pause icon becomes a square one sixth of the screen height, e.g. 180 by 180 px
        // on a screen 1080 px tall.
        lp.width = ScreenMetrics.screenSize.y / 6;
        lp.height = ScreenMetrics.screenSize.y / 6;
        this.playPauseIcon.setLayoutParams(lp);
        this.playPauseIcon.setOnClickListener(new ControlClickListener(this));
        this.controlBar.setOnClickListener(new VideoViewClickListener(this, ijkVideoView));
        this.overlayView.setOnKeyListener(new ControllerKeyListener(this));
    }

    public void onPlayPauseClick(View view) {
        togglePlayback();
    }

    /**
     * Keeps a single ten-second hide timer: the task is created once and any pending post is
     * removed first, so repeated calls push the hide back instead of queuing several hides.
     */
    public final void scheduleAutoHide() {
        if (autoHideTask == null) {
            autoHideTask = new AutoHideTask(this);
        } else {
            handler.removeCallbacks(autoHideTask);
        }
        handler.postDelayed(autoHideTask, 10000L);
    }

    /**
     * Builds a stream URL for a window starting at epochSeconds from ChannelList's playlist
     * fields, picks its layout by which decoded markers occur in it, then loads it into the shown
     * player. The window ends three hours after the start or at ChannelList.lastTimestamp,
     * depending on whether ChannelList.urlPrefix contains prefixMarker.
     */
    public final void playAt(long epochSeconds) {
        String playlistName = ChannelList.playlistName;
        // dtf is shared by several branches below to format start and end instants.
        SimpleDateFormat dtf = new SimpleDateFormat(decodeXor(decodeSlice(0, 14, 5146)).intern());
        String separator = decodeXor(decodeSlice(14, 15, 6473)).intern();
        // Keeps the part of playlistName before the first separator, or all of it when the
        // separator does not occur.
        String baseUrl = playlistName.contains(separator) ? playlistName.substring(0, playlistName.indexOf(separator)) : playlistName;
        boolean noPlaylistUrl = ChannelList.playlistUrl.isEmpty();
        // formattedUrl is baseUrl plus separator, followed by playlistUrl and a suffix only when
        // playlistUrl is non-empty; every branch below tests its markers against this string.
        StringBuilder urlBuilder = new StringBuilder().append(baseUrl).append(separator);
        if (!noPlaylistUrl) {
            urlBuilder.append(ChannelList.playlistUrl);
            urlBuilder.append(decodeXor(decodeSlice(15, 16, 5690)).intern());
        }
        String formattedUrl = urlBuilder.toString();
        boolean firstPattern = formattedUrl.contains(decodeXor(decodeSlice(16, 36, 8022)).intern());
        String prefixMarker = decodeXor(decodeSlice(36, 38, 1028)).intern();
        StringBuilder builder;
        String url;
        // Either marker sends the URL to the path-style branch at the end; otherwise the
        // date-time, tail and range layouts are tried in turn.
        if (!firstPattern && !formattedUrl.contains(decodeXor(decodeSlice(38, 52, 905)).intern())) {
            boolean dateTimePattern = formattedUrl.contains(decodeXor(decodeSlice(52, 66, 3489)).intern());
            String endPrefix = decodeXor(decodeSlice(66, 75, 4783)).intern();
            String startPrefix = decodeXor(decodeSlice(75, 85, 6462)).intern();
            StringBuilder rangeBuilder;
            if (!dateTimePattern) {
                // Tail layouts write raw epoch seconds into the URL, so the three-hour end is
                // epochSeconds + 10800 and not a millisecond value; e.g. epochSeconds 1000 gives
                // an end of 11800.
                boolean tailPattern = formattedUrl.contains(decodeXor(decodeSlice(128, 139, 9751)).intern());
                String tail = decodeXor(decodeSlice(139, 169, 9697)).intern();
                if (tailPattern) {
                    if (!ChannelList.urlPrefix.contains(prefixMarker)) {
                        rangeBuilder = new StringBuilder().append(formattedUrl + startPrefix + epochSeconds).append(endPrefix);
                        rangeBuilder.append(ChannelList.lastTimestamp);
                        rangeBuilder.append(tail);
                        url = rangeBuilder.toString();
                    } else {
                        url = new StringBuilder().append(formattedUrl + startPrefix + epochSeconds).append(endPrefix)
                                .append(epochSeconds + 10800L).append(tail).toString();
                    }
                } else if (!formattedUrl.contains(decodeXor(decodeSlice(169, 188, 4015)).intern())) {
                    // Range layout: both ends are formatted with dtf from milliseconds, so seconds
                    // are multiplied by 1000 first.
                    boolean hasMarker = ChannelList.urlPrefix.contains(prefixMarker);
                    String rangeSeparator = decodeXor(decodeSlice(188, 189, 3590)).intern();
                    StringBuilder rangeStart = new StringBuilder().append(formattedUrl).append(decodeXor(decodeSlice(189, 198, 7083)).intern());
                    long startMillis = epochSeconds * 1000L;
                    String rangeUrl;
                    if (hasMarker) {
                        // With the marker, codec 2, codec 4 or a playlistName with the decoded
                        // prefix ends the range at the current time in its own pattern; any other
                        // case ends it 20 s before lastTimestamp, that is lastTimestamp * 1000 -
                        // 20000 ms.
                        int mediaCodec = MySettings.get().getMediaCodec();
                        if (2 != mediaCodec && 4 != mediaCodec
                                && !ChannelList.playlistName.startsWith(decodeXor(decodeSlice(198, 202, 5812)).intern())) {
                            String prefix = decodeXor(decodeSlice(202, 203, 7996)).intern();
                            rangeUrl = new StringBuilder().append(rangeStart.append(dtf.format(new Date(startMillis))).toString()).append(prefix)
                                    .append(dtf.format(new Date(ChannelList.lastTimestamp * 1000L - 20000L))).toString();
                        } else {
                            rangeUrl = new StringBuilder().append(rangeStart.append(dtf.format(new Date(startMillis))).toString())
                                    .append(decodeXor(decodeSlice(203, 204, 5201)).intern())
                                    .append(new SimpleDateFormat(decodeXor(decodeSlice(204, 218, 4363)).intern()).format(new Date()))
                                    .toString();
                        }
                    } else {
                        // Without the marker the range ends exactly at lastTimestamp.
                        rangeUrl = new StringBuilder().append(rangeStart.append(dtf.format(new Date(startMillis))).toString()).append(rangeSeparator)
                                .append(dtf.format(new Date(ChannelList.lastTimestamp * 1000L))).toString();
                    }
                    // One decoded substring is swapped for another across the whole range URL,
                    // including the formatted dates.
                    url = rangeUrl.replace(decodeXor(decodeSlice(218, 224, 4344)).intern(), decodeXor(decodeSlice(224, 230, 5409)).intern());
                } else if (!ChannelList.urlPrefix.contains(prefixMarker)) {
                    rangeBuilder = new StringBuilder().append(formattedUrl + startPrefix + epochSeconds).append(endPrefix);
                    rangeBuilder.append(ChannelList.lastTimestamp);
                    url = rangeBuilder.toString();
                } else {
                    url = new StringBuilder().append(formattedUrl + startPrefix + epochSeconds).append(endPrefix)
                            .append(epochSeconds + 10800L).append(tail).toString();
                }
            } else {
                // Date-time layout: each instant is written as its smf part, dateTimeSeparator,
                // its emf part and timeSuffix, once for the start and once, after endPrefix, for
                // the end.
                SimpleDateFormat smf = new SimpleDateFormat(decodeXor(decodeSlice(85, 93, 3196)).intern());
                SimpleDateFormat emf = new SimpleDateFormat(decodeXor(decodeSlice(93, 99, 3616)).intern());
                // cleanedUrl swaps one decoded substring and removes another before the range is
                // appended.
                String cleanedUrl = formattedUrl.replace(decodeXor(decodeSlice(99, 110, 5509)).intern(), decodeXor(decodeSlice(110, 121, 972)).intern())
                        .replace(decodeXor(decodeSlice(121, 123, 1560)).intern(), "");
                boolean hasMarker = ChannelList.urlPrefix.contains(prefixMarker);
                String timeSuffix = decodeXor(decodeSlice(123, 127, 1723)).intern();
                String dateTimeSeparator = decodeXor(decodeSlice(127, 128, 1634)).intern();
                StringBuilder startBuilder = new StringBuilder().append(cleanedUrl).append(startPrefix);
                long startMillis = epochSeconds * 1000L;
                if (hasMarker) {
                    builder = new StringBuilder().append(startBuilder.append(smf.format(new Date(startMillis))).append(dateTimeSeparator)
                            .append(emf.format(new Date(startMillis))).append(timeSuffix).toString()).append(endPrefix);
                    // Three hours in milliseconds; e.g. a start of 1,000,000 ms gives an end of
                    // 11,800,000 ms.
                    long endMillis = startMillis + 10800000L;
                    builder.append(smf.format(new Date(endMillis)));
                    builder.append(dateTimeSeparator);
                    builder.append(emf.format(new Date(endMillis)));
                    builder.append(timeSuffix);
                    url = builder.toString();
                } else {
                    rangeBuilder = new StringBuilder().append(startBuilder.append(smf.format(new Date(startMillis))).append(dateTimeSeparator)
                            .append(emf.format(new Date(startMillis))).append(timeSuffix).toString()).append(endPrefix);
                    // lastTimestamp is in seconds, hence the * 1000 before formatting.
                    rangeBuilder.append(smf.format(new Date(ChannelList.lastTimestamp * 1000L)));
                    rangeBuilder.append(dateTimeSeparator);
                    rangeBuilder.append(emf.format(new Date(ChannelList.lastTimestamp * 1000L)));
                    rangeBuilder.append(timeSuffix);
                    url = rangeBuilder.toString();
                }
            }
        } else {
            // Path-style layout: the last path segment is kept as extra, the URL is cut at its
            // last pathSeparator, and the start and end times go in as two new segments before
            // extra. A URL without pathSeparator makes substring throw
            // StringIndexOutOfBoundsException.
            boolean hasMarker = ChannelList.urlPrefix.contains(prefixMarker);
            String pathSeparator = decodeXor(decodeSlice(230, 231, 4144)).intern();
            String extra;
            long endMillis;
            if (hasMarker) {
                // extra is read from formattedUrl before the replacement, while the cut point is
                // found in the replaced string.
                extra = formattedUrl.substring(formattedUrl.lastIndexOf(pathSeparator) + 1);
                String replaced = formattedUrl.replace(decodeXor(decodeSlice(231, 237, 613)).intern(), decodeXor(decodeSlice(237, 247, 10082)).intern());
                builder = new StringBuilder().append(replaced.substring(0, replaced.lastIndexOf(pathSeparator))).append(pathSeparator);
                long startMillis = epochSeconds * 1000L;
                builder.append(dtf.format(new Date(startMillis)));
                builder.append(pathSeparator);
                endMillis = startMillis + 10800000L;
            } else {
                extra = formattedUrl.substring(formattedUrl.lastIndexOf(pathSeparator) + 1);
                String replaced = formattedUrl.replace(decodeXor(decodeSlice(247, 251, 7041)).intern(), decodeXor(decodeSlice(251, 259, 8351)).intern());
                builder = new StringBuilder().append(replaced.substring(0, replaced.lastIndexOf(pathSeparator))).append(pathSeparator);
                builder.append(dtf.format(new Date(epochSeconds * 1000L)));
                builder.append(pathSeparator);
                endMillis = ChannelList.lastTimestamp * 1000L;
            }
            builder.append(dtf.format(new Date(endMillis)));
            builder.append(pathSeparator);
            builder.append(extra);
            url = builder.toString();
        }

        // Only the shown player receives the URL; the other is left as it was.
        if (this.videoPlayer.isShown()) {
            this.videoPlayer.setVideoPath(url);
        } else {
            this.ijkVideoView.setVideoPath(url);
        }
        // isParsing is set and the listener notified only after the path is set; scheduleAutoHide
        // then restarts the ten-second hide.
        ChannelList.isParsing = true;
        this.callback.onProgress();
        scheduleAutoHide();
    }

    /**
     * Hides the controls and stops the refresh only while either player is playing, so a paused
     * video keeps its controls on screen.
     */
    public void onControlBarClick(IjkVideoView videoView, View view) {
        if (this.videoPlayer.isPlaying() || videoView.isPlaying()) {
            this.popup.dismiss();
            this.handler.removeCallbacks(this.progressTask);
        }
    }

    /**
     * Returning false leaves the event to other handlers.
     */
    public boolean onRemoteKey(View view, int keyCode, KeyEvent event) {
        // Key down moves only the seek bar; the actual seek or reload waits for key up, so a held
        // key does not reload the stream on every repeat.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            this.keyHeld = true;
            long step;
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Stopping the refresh keeps it from overwriting the bar with the playing position
                // while the user seeks, and each press restarts the hide timer.
                handler.removeCallbacks(progressTask);
                scheduleAutoHide();
                if (ChannelList.isDownloading) {
                    // In time-shift mode the bar holds epoch seconds, and elapsedTime follows the
                    // target so refreshProgress can format it into the end text.
                    ChannelList.elapsedTime = seekBar.getProgress() - seekStep;
                    seekBar.setProgress(seekBar.getProgress() - seekStep);
                    if (ChannelList.playlistText.isEmpty()) {
                        step = seekStep;
                        // The step grows by 10/8 with integer division only while below its cap:
                        // from 30 it goes 37, 46, 57, 71 and stops at 71 under the 61 and 60 caps,
                        // while under the 600 cap it continues 88, 110, 137, 171, 213, 266, 332,
                        // 415, 518, 647.
                        if (keyHeld && step < 600) {
                            seekStep = (10 * step) / 8;
                        }
                    } else {
                        step = seekStep;
                        if (keyHeld && step < 61) {
                            seekStep = (10 * step) / 8;
                        }
                    }
                } else {
                    seekBar.setProgress(seekBar.getProgress() - seekStep);
                    step = seekStep;
                    if (keyHeld && step < 60) {
                        seekStep = (10 * step) / 8;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                handler.removeCallbacks(progressTask);
                scheduleAutoHide();
                if (ChannelList.isDownloading) {
                    // A forward seek must stay more than 30 s behind the current time, so a
                    // recording cannot be seeked past the live edge; a grown step stops there.
                    if (seekBar.getProgress() + 30L < System.currentTimeMillis() / 1000L) {
                        // E.g. with now at 10000 and progress 9950, a 30 s step gives min(9980,
                        // 9970) = 9970; elapsedTime is then read back from the bar.
                        seekBar.setProgress(Math.min(seekBar.getProgress() + seekStep, System.currentTimeMillis() / 1000L - 30L));
                        ChannelList.elapsedTime = seekBar.getProgress();
                        if (ChannelList.playlistText.isEmpty()) {
                            step = seekStep;
                            if (keyHeld && step < 600) {
                                seekStep = (10 * step) / 8;
                            }
                        } else {
                            step = seekStep;
                            if (keyHeld && step < 61) {
                                seekStep = (10 * step) / 8;
                            }
                        }
                    }
                } else {
                    seekBar.setProgress(seekBar.getProgress() + seekStep);
                    step = seekStep;
                    if (keyHeld && step < 60) {
                        seekStep = (10 * step) / 8;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                togglePlayback();
            } else {
                // Up and down move a time-shift window by one day, 86400 s, and reload, and only
                // when no playlistText is set.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (ChannelList.isDownloading && ChannelList.playlistText.isEmpty()) {
                        ChannelList.elapsedTime -= 86400L;
                        ChannelList.lastTimestamp -= 86400L;
                        playAt(ChannelList.elapsedTime);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && ChannelList.isDownloading && ChannelList.playlistText.isEmpty()) {
                    long now = System.currentTimeMillis() / 1000L;
                    // Down never passes now: e.g. with now 200000 and elapsedTime 150000, 150000
                    // is not below 113600, so both values jump to now instead of adding a day.
                    if (ChannelList.elapsedTime < now - 86400L) {
                        ChannelList.elapsedTime += 86400L;
                        ChannelList.lastTimestamp += 86400L;
                    } else {
                        ChannelList.elapsedTime = now;
                        ChannelList.lastTimestamp = now;
                    }
                    playAt(ChannelList.elapsedTime);
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // Releasing any key resets the step to 30 s; only left and right commit the seek.
            this.keyHeld = false;
            this.seekStep = 30L;
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (ChannelList.isDownloading) {
                    // Time-shift mode reloads the stream from the bar's epoch seconds; otherwise
                    // the bar's seconds become milliseconds for seekTo, and videoPlayer is skipped
                    // when its mediaPlayer is null.
                    playAt(seekBar.getProgress());
                } else if (this.ijkVideoView.isShown()) {
                    this.ijkVideoView.seekTo((int) (seekBar.getProgress() * 1000L));
                } else if (this.videoPlayer.mediaPlayer != null) {
                    this.videoPlayer.mediaPlayer.seekTo(seekBar.getProgress() * 1000L);
                }
                // Restarts the refresh that key down stopped.
                this.handler.post(this.progressTask);
            }
        }
        return false;
    }

    /**
     * Called by AutoHideTask; it also stops the refresh so the refresh does not keep running
     * behind a dismissed popup.
     */
    public void hideControls() {
        this.popup.dismiss();
        this.handler.removeCallbacks(this.progressTask);
    }

    /**
     * Updates the bar and end text for the current mode and schedules progressTask again one
     * second later; the repeat continues until a caller removes progressTask from the handler.
     */
    public void refreshProgress() {
        String endText;
        if (ChannelList.isDownloading) {
            this.titleText.setText(ChannelList.playlistText);
            if (!TextUtils.isEmpty(ChannelList.playlistText)) {
                // With a playlistText the bar starts at ChannelList.startTime; otherwise it spans
                // the day before lastTimestamp, e.g. lastTimestamp 100000 gives 13600 to 100000.
                this.seekBar.setMin(ChannelList.startTime);
            } else {
                this.seekBar.setMin(ChannelList.lastTimestamp - 86400L);
            }
            this.seekBar.setMax(ChannelList.lastTimestamp);
            this.seekBar.a(ChannelList.elapsedTime, 0L);
            // The end text shows elapsedTime in a decoded date pattern, after seconds are turned
            // into milliseconds.
            endText = new SimpleDateFormat(decodeXor(decodeSlice(259, 273, 2413)).intern()).format(new Date(ChannelList.elapsedTime * 1000L));
        } else {
            this.seekBar.setMin(0L);
            if (this.ijkVideoView.isShown()) {
                // Outside time-shift mode the bar's range and position are media seconds, taken
                // from millisecond values divided by 1000.
                this.seekBar.setMax(this.ijkVideoView.getDuration() / 1000);
                this.seekBar.a(this.ijkVideoView.getCurrentPosition() / 1000, this.ijkVideoView.getBufferPercentage());
                endText = NetUtils.formatDuration(this.ijkVideoView.getDuration() / 1000);
            } else {
                this.seekBar.setMax(this.videoPlayer.getDuration() / 1000L);
                this.seekBar.a(this.videoPlayer.getCurrentPosition() / 1000L, this.videoPlayer.getBufferPercentage());
                endText = NetUtils.formatDuration(this.videoPlayer.getDuration() / 1000L);
            }
        }
        this.endTimeText.setText(endText);
        this.handler.postDelayed(this.progressTask, 1000L);
    }

    /**
     * Pauses the shown player if it is playing, otherwise resumes it. Pausing saves elapsedTime,
     * stops the refresh, shows draw007c and cancels the auto-hide so the controls stay up, then
     * returns before the final icon change; resuming restores elapsedTime, restarts both timers
     * and sets draw007b.
     */
    public void togglePlayback() {
        if (this.videoPlayer.isShown()) {
            if (this.videoPlayer.isPlaying()) {
                this.savedPosition = ChannelList.elapsedTime;
                this.handler.removeCallbacks(this.progressTask);
                this.videoPlayer.pause();
                this.playPauseIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.draw007c));
                this.playPauseIcon.setVisibility(View.VISIBLE);
                this.handler.removeCallbacks(this.autoHideTask);
                return;
            }
            scheduleAutoHide();
            ChannelList.elapsedTime = this.savedPosition;
            this.handler.post(this.progressTask);
            IMediaPlayer mediaPlayer = this.videoPlayer.mediaPlayer;
            // Start is skipped when videoPlayer has no mediaPlayer, though the timers and icon
            // still change.
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } else if (this.ijkVideoView.isPlaying()) {
            this.savedPosition = ChannelList.elapsedTime;
            this.handler.removeCallbacks(this.progressTask);
            this.ijkVideoView.pause();
            this.playPauseIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.draw007c));
            this.playPauseIcon.setVisibility(View.VISIBLE);
            this.handler.removeCallbacks(this.autoHideTask);
            return;
        } else {
            scheduleAutoHide();
            ChannelList.elapsedTime = this.savedPosition;
            this.handler.post(this.progressTask);
            this.ijkVideoView.start();
        }
        this.playPauseIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.draw007b));
    }

    /**
     * Fills the title, end text and seek bar for the current mode, then starts the one-second
     * refresh, removing any pending post first so only one refresh chain runs.
     */
    public final void showControls() {
        if (ChannelList.isDownloading) {
            this.titleText.setText(ChannelList.playlistText);
            if (!TextUtils.isEmpty(ChannelList.playlistText)) {
                this.seekBar.setMin(ChannelList.startTime);
            } else {
                this.seekBar.setMin(ChannelList.lastTimestamp - 86400L);
            }
            this.seekBar.setMax(ChannelList.lastTimestamp);
            this.seekBar.setProgress(ChannelList.elapsedTime);
            this.endTimeText.setText(new SimpleDateFormat(decodeXor(decodeSlice(273, 287, 7458)).intern()).format(new Date(ChannelList.elapsedTime * 1000L)));
        } else {
            // Outside time-shift mode the title and end text are cleared, and the bar starts at 0.
            this.endTimeText.setText("");
            this.titleText.setText("");
            this.seekBar.setMin(0L);
            if (this.ijkVideoView.isShown()) {
                this.seekBar.setMax(this.ijkVideoView.getDuration() / 1000);
                this.seekBar.a(this.ijkVideoView.getCurrentPosition() / 1000, this.ijkVideoView.getBufferPercentage());
            } else {
                this.seekBar.setMax(this.videoPlayer.getDuration() / 1000L);
                this.seekBar.a(this.videoPlayer.getCurrentPosition() / 1000L, this.videoPlayer.getBufferPercentage());
            }
        }

        this.seekBar.setOnSeekChangeListener(new c.g.a.f() {
        });

        if (this.progressTask == null) {
            this.progressTask = new DelayedRefresher(this);
        } else {
            this.handler.removeCallbacks(this.progressTask);
        }
        this.handler.post(this.progressTask);
    }

    /**
     * Receives onProgress from playAt after the shown player is given a new URL.
     */
    public interface ProgressListener {
        void onProgress();
    }
}
