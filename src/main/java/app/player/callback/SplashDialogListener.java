/*
 * Handles confirmation of the splash image dialog. It saves the EditText's text through the
 * activity's config, passes a string rebuilt from encodedData to b.b.k.k.i.b, and then starts a
 * new thread running AppStartTask.INSTANCE. The setting is stored before that thread starts.
 */
package app.player.callback;

import android.content.DialogInterface;
import android.widget.EditText;

import com.player.activity.PlayerActivity;

/**
 * 保存开机画面设置并启动后台任务
 */
public class SplashDialogListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public final EditText input;

    public SplashDialogListener(PlayerActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is not checked, so every button wired to this listener saves the
        // current text.
        activity.config.saveSplashPng(input.getText().toString());
        b.b.k.k.i.b(decodeSplashText(decodeSlice(0, 10, -30715)).intern());
        // A new Thread is made on each click, so the task runs off the UI thread.
        new Thread(AppStartTask.INSTANCE).start();
    }

    /**
     * XORs encodedData elements from start up to end with key and keeps the low 16 bits. With 0
     * and 10 this covers all ten elements.
     */
    private static String decodeSlice(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            data[i] = (char) (encodedData[start + i] ^ key);
        }
        return new String(data);
    }

    private static short[] encodedData = {16766, -18350, 7917, 4501, 30452, -18151, -11780, 11426, 30529, -18331};

    /**
     * Index mod 4 picks the step: 0, 1 and 2 use XOR with the low 16 bits of a constant, and 3
     * uses bitwise NOT.
     */
    private static String decodeSplashText(String src) {
        StringBuilder result = new StringBuilder();
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x39d54));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x583a62ff));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xdc8c1624));
                    break;
                default:
                    result.append((char) ~chars[i]);
                    break;
            }
        }
        return result.toString();
    }
}
