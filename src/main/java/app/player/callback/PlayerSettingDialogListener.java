/*
 * Handles confirmation of the player settings dialog by saving the EditText's text through the
 * activity's config and then passing a string rebuilt from encodedData to b.b.k.k.i.b. The string
 * is built with decodeSlice first and decodeSettingText on its result.
 */
package app.player.callback;

import android.content.DialogInterface;
import android.widget.EditText;

import com.player.activity.PlayerActivity;

/**
 * 保存播放器设置
 */
public class PlayerSettingDialogListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public final EditText input;

    public PlayerSettingDialogListener(PlayerActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index i of the button pressed is ignored, so any button bound here saves the text,
        // including an empty one.
        activity.config.savePlayerSetting(input.getText().toString());
        // The save happens before this call.
        b.b.k.k.i.b(decodeSettingText(decodeSlice(0, 11, -27619)).intern());
    }

    /**
     * Builds end minus start chars by XORing encodedData elements with key and truncating to 16
     * bits. Here that is 11 chars from indexes 0 to 10.
     */
    private static String decodeSlice(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            data[i] = (char) (encodedData[start + i] ^ key);
        }
        return new String(data);
    }

    private static short[] encodedData = {11851, -4366, 11623, 2119, 32237, -18030, 31328, 9279, 30038, -29518, 32703};

    /**
     * Rotates four steps by position. Indexes 0, 1 and 2 mod 4 are XORed with the low 16 bits of a
     * constant, and index 3 is bitwise inverted.
     */
    private static String decodeSettingText(String src) {
        StringBuilder result = new StringBuilder();
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x3ba13));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x58477abf));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xe52b93d));
                    break;
                default:
                    result.append((char) ~chars[i]);
                    break;
            }
        }
        return result.toString();
    }
}
