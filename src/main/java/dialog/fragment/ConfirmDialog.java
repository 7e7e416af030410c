/*
 * A one-button dialog: show builds it and adds it to the FragmentManager, and onCreateDialog later
 * renders the stored text with an OK button that calls the listener.
 */
package dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

public class ConfirmDialog extends DialogFragment {
    public interface ConfirmListener {
        void onConfirm(ConfirmDialog dialog);
    }

    private ConfirmListener listener;
    private String text;

    public static ConfirmDialog show(FragmentManager fm, ConfirmListener listener, String text) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.listener = listener;
        dialog.text = text;
        // commitAllowingStateLoss lets this run even after the activity has saved its state, where
        // commit would throw.
        fm.beginTransaction().add(dialog, "ConfirmDialog").commitAllowingStateLoss();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The AlertDialog dismisses itself after the click, so the listener does not need to.
        return new AlertDialog.Builder(getActivity()).setMessage(text)
                .setPositiveButton("确定", (d, which) -> listener.onConfirm(this)).create();
    }
}
