/*
 * Handles confirmation of the user agent dialog by saving the EditText's text through the
 * activity's config and then passing a string rebuilt from encodedData to b.b.k.k.i.b. The string
 * comes from decodeSlice followed by decodeAgentText.
 */
package app.player.callback;

import android.content.DialogInterface;
import android.widget.EditText;

import com.player.activity.PlayerActivity;

/**
 * 保存用户代理设置
 */
public class UserAgentDialogListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public final EditText input;

    public UserAgentDialogListener(PlayerActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so any button using this listener stores the text, even
        // when it is empty.
        activity.config.saveUserAgent(input.getText().toString());
        b.b.k.k.i.b(decodeAgentText(decodeSlice(0, 22, -26811)).intern());
    }

    /**
     * Returns end minus start chars, each an encodedData element XORed with key and cut to 16
     * bits. With 0 and 22 that is all 22 elements.
     */
    private static String decodeSlice(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            data[i] = (char) (encodedData[start + i] ^ key);
        }
        return new String(data);
    }

    private static short[] encodedData = {15103, -28942, -20428, 26824, 15083, -28954, -20428, 26836, 15070, -16036, -5367, 2730, 26677, 29069, -364, 3477, 22955, -2323, 14770, 15414, -19003, 1890};

    /**
     * Applies four steps in turn by index. Positions 0 to 2 mod 4 are XORed with a constant's low
     * 16 bits, and position 3 is inverted. The result keeps the input's length.
     */
    private static String decodeAgentText(String src) {
        StringBuilder result = new StringBuilder();
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x3adef));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x584619c4));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xe8d62714));
                    break;
                default:
                    result.append((char) ~chars[i]);
                    break;
            }
        }
        return result.toString();
    }
}
