/*
 * A single shared anti-addiction dialog: getInstance creates it once, the caller sets message, and
 * onDismiss clears the shown flag.
 */
package dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * The one anti-addiction notice; shown stays true while it is up.
 */
public class MinorDialog extends DialogFragment {
    public static boolean shown;
    private static MinorDialog instance;
    public String message;

    public static MinorDialog getInstance() {
        if (instance == null) {
            instance = new MinorDialog();
            // Not cancelable, so the back key and taps outside the dialog leave it up.
            instance.setCancelable(false);
        }
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // message is read only here, so it must be set before the dialog is shown.
        return new AlertDialog.Builder(getActivity()).setTitle("防沉迷提示").setMessage(message).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        shown = false;
    }
}
