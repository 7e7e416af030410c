/*
 * Holds the device login arguments in call order, so either failure path can replay sdk.login with
 * them.
 */
package gamesdk.platform.core;

import sdk.game.core.net.HttpRequest;

/**
 * Stores the refreshed small_token; when the refresh fails, logs the device in again.
 */
public class RefreshTokenCallback implements HttpRequest.HttpCallback {
    private final SmallGameSdk sdk;
    private final String[] login;

    public RefreshTokenCallback(SmallGameSdk sdk, String gameId, String channelId, String mac, String oaid,
                                String androidId, String timestamp, String sign) {
        this.sdk = sdk;
        // The order matches sdk.login's parameters, which onFail reads back by index.
        this.login = new String[]{gameId, channelId, mac, oaid, androidId, timestamp, sign};
    }

    @Override
    public void onSuc(String result) {
        if (!SmallGameSdk.storeToken("small_token", result)) {
            // An answer without a token counts as a failed refresh.
            onFail(result);
        }
    }

    @Override
    public void onFail(String msg) {
        sdk.login(login[0], login[1], login[2], login[3], login[4], login[5], login[6]);
    }
}
