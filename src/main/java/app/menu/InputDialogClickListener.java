package app.menu;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Passes a dialog button press to the channel menu together with the text field captured when the
 * dialog was built.
 */
public final class InputDialogClickListener implements DialogInterface.OnClickListener {
    private final ChannelMenu menu;
    private final EditText inputField;

    /**
     * The field is kept so the input can be read at click time, not at construction.
     */
    public InputDialogClickListener(ChannelMenu channelMenu, EditText editText) {
        this.menu = channelMenu;
        this.inputField = editText;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The button id in which is handed over unchanged, so the handler must tell the dialog's
        // buttons apart itself.
        this.menu.onClearConfirm(this.inputField, dialogInterface, which);
    }
}
