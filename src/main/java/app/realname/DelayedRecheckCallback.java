/*
 * Handles the answer to the no-ID-card alert query. A body of exactly "0" forces a real-name
 * status check; any other body re-queries after one minute, which forms a loop.
 */
package app.realname;

import android.os.Handler;

import sdk.game.core.net.HttpRequest;

public final class DelayedRecheckCallback implements HttpRequest.HttpCallback {
    @Override
    public void onSuc(String json) {
        if ("0".equals(json)) {
            // 需要二次校验，二次强制校验
            RealNameChecker.queryRealNameStatus(true);
        } else {
            // 延时1分钟，启动循环定时任务，检查要不要二次弹窗
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RealNameChecker.scheduleNoIdCardAlert();
                }
            }, 1000 * 60);
        }
    }

    @Override
    public void onFail(String msg) {

    }
}
