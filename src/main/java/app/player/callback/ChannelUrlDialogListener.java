/*
 * Handles confirmation of the channel URL dialog by saving the bound EditText's text through the
 * activity's config, sending message 1003 to the activity's handler, and then passing a string
 * rebuilt from encodedData to b.b.k.k.i.b. The string is built in two steps: decodeSlice first,
 * then decodeChannelText on its output.
 */
package app.player.callback;

import android.content.DialogInterface;
import android.widget.EditText;

import com.player.activity.PlayerActivity;

/**
 * 保存播放源地址并通知界面处理
 */
public class ChannelUrlDialogListener implements DialogInterface.OnClickListener {

    public final PlayerActivity activity;

    public final EditText input;

    public ChannelUrlDialogListener(PlayerActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is never checked, so any button wired to this listener saves the
        // current text, even when it is empty.
        activity.config.saveChannelUrl(input.getText().toString());
        // The message is sent only after the save, so whatever the handler does for 1003 can read
        // the new value.
        activity.handler.sendEmptyMessage(1003);
        b.b.k.k.i.b(decodeChannelText(decodeSlice(0, 13, -25524)).intern());
    }

    /**
     * Returns end minus start chars, each being the matching encodedData element XORed with key
     * and narrowed to 16 bits. With 0 and 13 this covers all 13 elements.
     */
    private static String decodeSlice(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            data[i] = (char) (encodedData[start + i] ^ key);
        }
        return new String(data);
    }

    private static short[] encodedData = {-17428, -27990, 8952, 13555, -19760, -25814, 6104, 12588, -14750, 30089, 8679, 5804, 23590};

    /**
     * Cycles four steps by index. Positions 0 to 2 mod 4 are XORed with a constant, and the char
     * cast keeps only its low 16 bits. Position 3 is bitwise inverted. The output is as long as
     * the input.
     */
    private static String decodeChannelText(String src) {
        StringBuilder result = new StringBuilder();
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x2a522));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x56bc7808));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0xac15e984));
                    break;
                default:
                    result.append((char) ~chars[i]);
                    break;
            }
        }
        return result.toString();
    }
}
