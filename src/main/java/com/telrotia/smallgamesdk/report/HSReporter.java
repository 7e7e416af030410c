package com.telrotia.smallgamesdk.report;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.comm.HsRouter;

import gamesdk.platform.core.SmallGameSdk;
import sdk.game.core.net.HttpRequest;

/**
 * Posts the game's events to the platform server, one request each.
 */
public class HSReporter {
    private static final HttpRequest.HttpCallback LOG = new HttpRequest.HttpCallback() {
        @Override
        public void onSuc(String result) {
        }

        @Override
        public void onFail(String msg) {
            HsLogUtil.w("上报失败：" + msg);
        }
    };

    /**
     * Once per install: the flag is kept when the server has the event.
     */
    public static void trackActivation(Context context) {
        if (SPUtils.getInstance().getBoolean("hs_activated")) {
            return;
        }
        event("activation").execute(new HttpRequest.HttpCallback() {
            @Override
            public void onSuc(String result) {
                SPUtils.getInstance().put("hs_activated", true);
            }

            @Override
            public void onFail(String msg) {
                LOG.onFail(msg);
            }
        });
    }

    public static void trackOnPause(Context context) {
        event("pause").execute(LOG);
    }

    /**
     * @param type 1 when the game comes to the front, 2 when it leaves
     */
    public static void trackOnlineTime(int type) {
        HttpRequest request = event("online_time");
        request.params.put("type", String.valueOf(type));
        request.params.put("seconds", String.valueOf(SmallGameSdk.getInstance().onlineTimer.seconds));
        request.execute(LOG);
    }

    private static HttpRequest event(String name) {
        HttpRequest request = HttpRequest.create(HsRouter.getUrl(HsRouter.Cmd.REPORT));
        request.params.put("event", name);
        return request;
    }
}
