/*
 * Lets the user drag the floating player window and tap it to restore full playback. Touch-down
 * records the raw screen position. Each move shifts the window's layout params by the step since
 * the last event and reapplies them through the activity's WindowManager. On release with no drag,
 * the window is removed, the player layout is restored, playback resumes, and each running task
 * whose base activity matches a decoded string is moved to the front.
 */
package app.player.callback;

import android.app.ActivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.player.activity.PlayerActivity;
import com.player.views.GVideoPlayer;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 处理悬浮窗拖动和单击恢复.
 */
public class FloatWindowTouchListener implements View.OnTouchListener {

    public final PlayerActivity activity;

    public final WindowManager.LayoutParams layoutParams;

    public final GVideoPlayer player;

    /**
     * Raw screen X of the previous touch event. Deltas are measured from this, not from the
     * touch-down point.
     */
    public int lastRawX;

    public int lastRawY;

    /**
     * Set by any single move step larger than 1 pixel. It decides whether the release counts as a
     * tap.
     */
    public boolean dragged;

    public FloatWindowTouchListener(PlayerActivity activity, WindowManager.LayoutParams layoutParams, GVideoPlayer player) {
        this.activity = activity;
        this.layoutParams = layoutParams;
        this.player = player;
        this.dragged = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                // Resetting here makes each gesture start as a potential tap, whatever the
                // previous one did.
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int xNew = (int) event.getRawX();
                int yNew = (int) event.getRawY();
                int deltaX = xNew - lastRawX;
                int deltaY = yNew - lastRawY;
                // Storing the new position makes the next delta incremental. For example, moving
                // from (100,200) to (103,200) adds 3 to layoutParams.x, and the next event is
                // measured from 103.
                lastRawX = xNew;
                lastRawY = yNew;
                layoutParams.x += deltaX;
                layoutParams.y += deltaY;
                // Reapplying the params on every move keeps the window under the finger.
                activity.windowManager.updateViewLayout(view,
                        layoutParams);
                // The threshold is per step, not total. A slow drift of 1 pixel per event never
                // sets dragged, however far it travels, so its release is still taken as a tap.
                if ((Math.abs(deltaX) > 1) || (Math.abs(deltaY) > 1))
                    dragged = true;
                break;
            case MotionEvent.ACTION_UP:
                // 未拖动时视为单击: 关闭悬浮窗并恢复播放
                if (!dragged) {
                    // The flag is cleared and the view removed before the player leaves float
                    // mode, so the activity no longer treats the window as shown.
                    activity.floatWindowShown = false;
                    activity.windowManager.removeView(player);
                    player.exitFloatWindow();
                    player.resetLayout();
                    IMediaPlayer mediaPlayer = activity.videoView.mediaPlayer;
                    // Playback only resumes when the video view already holds a media player.
                    // Otherwise the tap restores the layout without starting anything.
                    if (mediaPlayer != null)
                        mediaPlayer.start();

                    // The system service name and the activity match string are both rebuilt at
                    // runtime from encodedData, through decodeSlice and then decodeTouchText.
                    ActivityManager am = (ActivityManager) activity.getSystemService(decodeTouchText(decodeSlice(0, 8, -20517)).intern());
                    List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(Integer.MAX_VALUE);
                    // 将匹配的任务移到前台
                    for (int i = 0; i < taskInfos.size(); i++) {
                        ActivityManager.RunningTaskInfo taskInfo = taskInfos.get(i);
                        if (taskInfo.baseActivity.toShortString().indexOf(decodeTouchText(decodeSlice(8, 42, -23036)).intern()) > -1) {
                            // Every matching task is brought forward, not just the first, and
                            // MOVE_TASK_WITH_HOME keeps the home screen behind it.
                            am.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
        // receives it.
        return false;
    }

    /**
     * Slices 0 to 8 and 8 to 42 of encodedData are XORed with key and narrowed to 16-bit chars.
     */
    private static String decodeSlice(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            data[i] = (char) (encodedData[start + i] ^ key);
        }
        return new String(data);
    }

    private static short[] encodedData = {-2502, -12354, 20796, 20557, -2515, -12364, 20796, 20573, -25, -14739, 22778, 22997, -12, -14738, 22774, 22914, -31, -14736, 22713, 22938, -25, -14730, 22782, 22925, -19, -14730, 22766, 22997, -44, -14738, 22774, 22914, -31, -14736, 22742, 22936, -16, -14741, 22753, 22930, -16, -14725};

    /**
     * Index mod 4 selects the step: an XOR with the low 16 bits of a constant for 0, 1 and 2, and
     * inversion for 3.
     */
    private static String decodeTouchText(String src) {
        StringBuilder result = new StringBuilder();
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x25980));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x56a06006));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0x4579fe93));
                    break;
                default:
                    result.append((char) ~chars[i]);
                    break;
            }
        }
        return result.toString();
    }
}
