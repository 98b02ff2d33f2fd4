/*
 * Wraps NetUtils.downloadExitImage in a Runnable, so a caller can run the exit image download on
 * its own thread, as ExitSplashDialogListener does after saving its setting.
 */
package app.player.callback;

import app.data.NetUtils;

/**
 * 在后台线程中运行的任务
 */
public final class InitTask implements Runnable {

    /**
     * The private constructor makes this the only instance. run keeps no state, so every thread
     * can share it.
     */
    public static final InitTask instance = new InitTask();

    private InitTask() {
    }

    @Override
    public final void run() {
        // The download runs on whichever thread calls run. A caller must start a separate thread
        // to keep it off the UI thread.
        NetUtils.downloadExitImage();
    }

    private static String decodeInitText(String src) {
        StringBuilder result = new StringBuilder();
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x595c3));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x5a196345));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xd554b2bc));
                    break;
                default:
                    result.append((char) ~chars[i]);
                    break;
            }
        }
        return result.toString();
    }
}
