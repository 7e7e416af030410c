/*
 * A message dialog set up through its arguments Bundle and its public listener; both must be set
 * before the dialog is created.
 */
package dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows the argument "text"; the argument "cancel" adds a cancel button.
 */
public class MessageDialog extends DialogFragment {
    /**
     * Both methods default to no-ops, so a caller overrides only the button it cares about.
     */
    public interface ButtonListener {
        default void onConfirm(MessageDialog dialog) {
        }

        default void onCancel(MessageDialog dialog) {
        }
    }

    public ButtonListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(getArguments().getString("text"))
                .setPositiveButton("确定", (d, which) -> listener.onConfirm(this));
        // A missing cancel key reads as false, which gives a single OK button.
        if (getArguments().getBoolean("cancel")) {
            builder.setNegativeButton("取消", (d, which) -> listener.onCancel(this));
        }
        return builder.create();
    }
}
