/*
 * Handles confirmation of the exit splash dialog. It saves the EditText's text through the
 * activity's config, passes a string rebuilt from encodedData to b.b.k.k.i.b, and then starts a
 * new thread running InitTask.instance, which calls NetUtils.downloadExitImage. The setting is
 * saved before the thread starts.
 */
package app.player.callback;

import android.content.DialogInterface;
import android.widget.EditText;

import com.player.activity.PlayerActivity;

/**
 * 保存退出画面设置并启动后台任务
 */
public class ExitSplashDialogListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public final EditText input;

    public ExitSplashDialogListener(PlayerActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so any button using this listener saves the text.
        activity.config.saveExitSplashPng(input.getText().toString());
        b.b.k.k.i.b(decodeExitText(decodeSlice(0, 10, -30495)).intern());
        // Each click creates a fresh Thread around the same shared runnable, so the download runs
        // off the UI thread.
        new Thread(InitTask.instance).start();
    }

    /**
     * XORs each encodedData element from start up to end with key and keeps the low 16 bits. With
     * 0 and 10 that is the whole ten-element array.
     */
    private static String decodeSlice(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            data[i] = (char) (encodedData[start + i] ^ key);
        }
        return new String(data);
    }

    private static short[] encodedData = {-16049, 22979, -9779, 1369, 13034, 23514, -16146, 11334, 13151, 23206};

    /**
     * Index mod 4 picks the step: an XOR with the low 16 bits of a constant for 0, 1 and 2, and
     * bitwise NOT for 3.
     */
    private static String decodeExitText(String src) {
        StringBuilder result = new StringBuilder();
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x4d9ae));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x59d380d8));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xa0b807d2));
                    break;
                default:
                    result.append((char) ~chars[i]);
                    break;
            }
        }
        return result.toString();
    }
}
