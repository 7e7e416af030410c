/*
 * Checks how a WeChat login reply reaches the game's callback: sdk.weChatLogin opens WeChat when
 * it is installed, and reply() stands in for WeChat by handing a SendAuth.Resp straight to a
 * freshly built HsWXEntryActivity. Each outcome lands as one string in events.log, so the tests
 * compare the whole log.
 */
package com.telrotia.ttzlz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.SPUtils;
import com.telrotia.ttzlz.wxapi.HsWXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

public class WeChatLoginTest extends GameTestBase {
    private void reply(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.errStr = "e" + errCode;
        resp.code = "wx-code";
        // A new entry activity is built for each reply, and each one must finish whatever the
        // error code.
        HsWXEntryActivity entry = Robolectric.buildActivity(HsWXEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void authorisedReplyLogsInOnThePlatform() throws Exception {
        sdk.init(activity, config);
        installWeChat();
        sdk.weChatLogin(events);
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(SPUtils.getInstance().getBoolean("wechat_login"));
        reply(BaseResp.ErrCode.ERR_OK);
        await(() -> !events.log.isEmpty());
        String token = SPUtils.getInstance().getString("small_token");
        // The expected body carries the token stored under "small_token", so the callback's token
        // and the saved one must agree.
        assertEquals(List.of("suc {\"data\":{\"token\":\"" + token + "\"}}"), events.log);
        RecordedRequest auth;
        // takeRequest blocks until a request arrives, so earlier requests are skipped in order and
        // the test waits if the auth login never comes.
        do {
            auth = platform.server.takeRequest();
        } while (!auth.getPath().equals("/api/auth/login"));
        // The parameters must come in this order, with the WeChat code first and type=wx second.
        assertTrue(auth.getBody().readUtf8().startsWith("code=wx-code&type=wx&game_id=1001&channel_id=7&mac="));
    }

    @Test
    public void otherRepliesAndFailuresReachTheCallback() throws Exception {
        sdk.init(activity, config);
        sdk.weChatLogin(events);
        // installWeChat() is not called here, so the toast shows; the replies below still reach
        // the entry activity directly.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        reply(BaseResp.ErrCode.ERR_USER_CANCEL);
        reply(BaseResp.ErrCode.ERR_AUTH_DENIED);
        // errStr is "e" plus the code, so ERR_SENT_FAILED and ERR_UNSUPPORT appear in the log as
        // "e-3" and "e-5".
        reply(BaseResp.ErrCode.ERR_SENT_FAILED);
        reply(BaseResp.ErrCode.ERR_UNSUPPORT);
        script("", null, "{\"msg\":\"bad code\"}");
        // Each OK reply uses the next of the three scripted entries, matching in order the last
        // three expected log lines.
        reply(BaseResp.ErrCode.ERR_OK);
        await(() -> events.log.size() == 5);
        reply(BaseResp.ErrCode.ERR_OK);
        await(() -> events.log.size() == 6);
        reply(BaseResp.ErrCode.ERR_OK);
        await(() -> events.log.size() == 7);
        assertEquals(List.of("cancel", "denied", "fail e-3", "other e-5", "fail WeChat no result", "fail 500 ",
                "fail {\"msg\":\"bad code\"}"),
                events.log);
    }
}
