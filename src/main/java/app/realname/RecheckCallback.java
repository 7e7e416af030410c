/*
 * Handles the first no-ID-card alert answer. "0" forces a real-name status check; anything else
 * starts the delayed polling loop at once.
 */
package app.realname;

import sdk.game.core.net.HttpRequest;

public final class RecheckCallback implements HttpRequest.HttpCallback {
    @Override
    public void onSuc(String json) {
        if ("0".equals(json)) {
            // 需要二次校验，二次强制校验
            RealNameChecker.queryRealNameStatus(true);
        } else {
            RealNameChecker.scheduleNoIdCardAlert();
        }
    }

    @Override
    public void onFail(String msg) {

    }
}
