/*
 * The five outcomes that a login or similar request reports back to the game.
 */
package com.telrotia.smallgamesdk.callback;

public interface CallBack {
    void onSuc(String result);

    void onFail(String msg);

    void onCancel();

    void onDenied();

    void onOtherError(String msg);
}
