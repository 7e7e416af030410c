/*
 * A real-name form. show stores the texts, the listener and the cancel choice, then adds the
 * fragment. onCreateDialog builds two input fields, and onStart takes over the submit button.
 * submit posts the trimmed values; when the server answers status 1 the dialog closes and
 * onSuccess runs, and otherwise the server's text replaces the dialog's message.
 */
package dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telrotia.smallgamesdk.comm.HsRouter;

import org.json.JSONException;
import org.json.JSONObject;

import dialog.callback.DialogListener;
import sdk.game.core.net.HttpRequest;

/**
 * Takes the player's name and ID number and submits them; it stays up with the server's message
 * until the server takes them.
 */
public class RealNameDialog extends DialogFragment {
    private String title;
    private String content;
    private boolean allowCancel;
    private DialogListener listener;
    /**
     * Public, and assigned only in onCreateDialog, so both fields are null until the dialog is
     * built.
     */
    public EditText name;
    public EditText idCard;

    public static RealNameDialog show(FragmentManager fm, String title, String content, boolean allowCancel,
                                      DialogListener listener) {
        RealNameDialog dialog = new RealNameDialog();
        dialog.title = title;
        dialog.content = content;
        dialog.allowCancel = allowCancel;
        dialog.listener = listener;
        // Without cancel, the back key and taps outside do nothing, and no cancel button is added.
        dialog.setCancelable(allowCancel);
        fm.beginTransaction().add(dialog, "RealNameDialog").commitAllowingStateLoss();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(getActivity());
        form.setOrientation(LinearLayout.VERTICAL);
        name = new EditText(getActivity());
        name.setHint("姓名");
        idCard = new EditText(getActivity());
        idCard.setHint("身份证号");
        form.addView(name);
        form.addView(idCard);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(content)
                .setView(form).setPositiveButton("提交", null);
        if (allowCancel) {
            builder.setNegativeButton("取消", (d, which) -> listener.onCancel());
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, and that must happen before getButton can return the
        // button.
        super.onStart();
        // set here so that a refused submit leaves the dialog up
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> submit());
    }

    private void submit() {
        HttpRequest request = HttpRequest.create(HsRouter.getUrl(HsRouter.Cmd.SUBMIT_REALNAME));
        // Values are trimmed, so "  abc " is sent as "abc"; empty fields are sent as empty
        // strings.
        request.params.put("name", name.getText().toString().trim());
        request.params.put("id_card", idCard.getText().toString().trim());
        request.execute(new HttpRequest.HttpCallback() {
            @Override
            public void onSuc(String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    // A missing status reads as 0 and is treated as a refusal.
                    if (result.optInt("status") == 1) {
                        // The dialog is dismissed before onSuccess runs, so the listener sees the
                        // form already closed.
                        dismissAllowingStateLoss();
                        listener.onSuccess();
                    } else {
                        // Shows info, or an empty message when the reply has no info.
                        onFail(result.optString("info"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is shown exactly as it came.
                    onFail(json);
                }
            }

            @Override
            public void onFail(String msg) {
                // The response may arrive after the dialog is gone, and then getDialog returns
                // null.
                if (getDialog() != null) {
                    ((AlertDialog) getDialog()).setMessage(msg);
                }
            }
        });
    }
}
