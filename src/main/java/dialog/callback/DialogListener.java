package dialog.callback;

/**
 * Hears how the real-name dialog ended.
 */
public interface DialogListener {
    default void onSuccess() {
    }

    default void onCancel() {
    }
}
