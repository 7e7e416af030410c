package gamesdk.platform.core;

import android.content.Context;

import com.telrotia.smallgamesdk.comm.HsLogUtil;

import sdk.game.core.net.HttpRequest;

/**
 * Keeps the guest account's token as hs_token, which later requests send as header token.
 */
public class GuestLoginCallback implements HttpRequest.HttpCallback {
    public GuestLoginCallback(SmallGameSdk sdk, Context context) {
    }

    @Override
    public void onSuc(String result) {
        HsLogUtil.d("游客登录：" + SmallGameSdk.storeToken("hs_token", result));
    }

    @Override
    public void onFail(String msg) {
        HsLogUtil.w("游客登录失败：" + msg);
    }
}
