/*
 * Receives the WeChat OpenSDK callback after an auth request and turns a successful authorization
 * code into a signed login request to the game platform server. Results go back through
 * SmallGameSdk's loginCallBack. Both onCreate and onNewIntent hand their intent to the IWXAPI, which
 * calls onReq or onResp. onResp builds the signature and calls smallPlatformAuth, which sends the
 * HTTP request and stores the returned token under "small_token". The activity finishes right
 * after dispatching, so the HTTP result arrives after it has closed.
 */
package com.telrotia.ttzlz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import gamesdk.base.util.common.SdkJsonUtil;
import gamesdk.platform.core.SmallGameSdk;
import sdk.game.core.net.HttpRequest;
import gamesdk.platform.core.realname.SignUtil;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.telrotia.smallgamesdk.SDKPlatform;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.WxLoginResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

public class HsWXEntryActivity extends Activity implements IWXAPIEventHandler {


    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having
     * already run.
     */
    public IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HsLogUtil.d("----------------------------------------进入onCreate回调----------------------------------------");

        // The app id is read again from the manifest metadata key "wxappid" every time the
        // activity is created.
        api = WXAPIFactory.createWXAPI(this, SdkJsonUtil.getMetaData(HsWXEntryActivity.this, "wxappid"));

        //解释intent,获取微信登录请求回调信息
        api.handleIntent(getIntent(), this);
    }


    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        HsLogUtil.d("----------------------------------------进入Req回调----------------------------------------");
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    //第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        HsLogUtil.d("----------------------------------------进入Resp回调----------------------------------------");
        HsLogUtil.d("wx响应码：resp.errCode = " + resp.errCode);
        // The error code picks which loginCallback method fires, and every branch then reaches the
        // finish call below.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                HsLogUtil.d("----------------------success");
                // ERR_OK is assumed to come only from a SendAuth request, since this cast throws
                // ClassCastException for any other response type.
                SendAuth.Resp response = (SendAuth.Resp) resp;

                // TreeMap keeps its keys in ascending order, so values are joined as android_id,
                // channel_id, code, game_id, imei, mac, oaid, type.
                TreeMap<String, String> para = new TreeMap<>();
                para.put("code", response.code);
                para.put("type", "wx");
                para.put("game_id", SdkJsonUtil.getMetaData(HsWXEntryActivity.this, "game_id"));
                para.put("channel_id", SdkJsonUtil.getMetaData(HsWXEntryActivity.this, "channel_id"));
                para.put("mac", DeviceUtils.getMacAddress());
                para.put("oaid", SPUtils.getInstance().getString("oaid"));
                para.put("imei", SdkJsonUtil.getImei(HsWXEntryActivity.this));
                para.put("android_id", DeviceUtils.getAndroidID());
                // 按key排序拼接参数值，再拼接签名key
                StringBuilder signBuilder = new StringBuilder();
                // Only the values are joined, with no keys or separators, and a null value is
                // appended as the text "null".
                for (String key : para.keySet()) {
                    signBuilder.append(para.get(key));
                }
                // The SDK sign key goes after all the values, and SignUtil.sign is applied to the
                // whole string.
                String sign = SignUtil.sign(signBuilder.append(SmallGameSdk.getInstance().getSmallKey()).toString());

                // smallPlatformAuth reads the same sources again instead of reusing para, so the
                // request and the signature must stay in step with this list.
                smallPlatformAuth(response,sign);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                SmallGameSdk.getInstance().loginCallBack.onCancel();
                HsLogUtil.d("----------------------cancel");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                SmallGameSdk.getInstance().loginCallBack.onDenied();
                HsLogUtil.d("----------------------refuse");
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                SmallGameSdk.getInstance().loginCallBack.onFail(resp.errStr);
                HsLogUtil.d("----------------------refuse");
                break;
            default:
                SmallGameSdk.getInstance().loginCallBack.onOtherError(resp.errStr);
                HsLogUtil.d("----------------------back");
                break;
        }

        // This runs straight after the request is queued, before the server replies; the HTTP
        // callbacks still refer to this activity.
        finish();

    }

    /**
     * wx服务器认证
     */
    private void smallPlatformAuth(SendAuth.Resp response,String sign){
        HttpRequest request;
        // The adCallbackConfig debug flag chooses between two login endpoints.
        if(SDKPlatform.getInstance().getAdCallbackConfig().isDebug()){
            request = HttpRequest.create("http://192.168.3.57:8090" + "/api/auth/login");
        }else {
            request = HttpRequest.create("https://api.gameplatform.example" + "/api/auth/login");
        }
        String code = response.code;
        // Each null value is sent as an empty string.
        request.params.put("code", code==null?"":code);
        request.params.put("type", "wx");
        String gameId = SdkJsonUtil.getMetaData(HsWXEntryActivity.this, "game_id");
        request.params.put("game_id", gameId==null?"":gameId);
        String channelId = SdkJsonUtil.getMetaData(HsWXEntryActivity.this, "channel_id");
        request.params.put("channel_id", channelId==null?"":channelId);
        String mac = DeviceUtils.getMacAddress();
        request.params.put("mac", mac==null?"":mac);
        String oaid = SPUtils.getInstance().getString("oaid");
        request.params.put("oaid", oaid==null?"":oaid);
        String imei = SdkJsonUtil.getImei(HsWXEntryActivity.this);
        request.params.put("imei", imei==null?"":imei);
        String androidId = DeviceUtils.getAndroidID();
        request.params.put("android_id", androidId==null?"":androidId);
        request.params.put("sign", sign==null?"":sign);
        request.execute(new HttpRequest.HttpCallback() {
                    @Override
                    public void onSuc(String result) {
                        // An empty response body is reported as a failure and stops here without
                        // storing a token.
                        if (TextUtils.isEmpty(result)) {
                            SmallGameSdk.getInstance().loginCallBack.onFail("WeChat no result");
                            return;
                        }
                        WxLoginResult  sdkLoginResult = SdkJsonUtil.fromJson(result, WxLoginResult.class);
                        // A reply that doesn't parse or has no data object is reported as a failure
                        // with its text, and no token is stored.
                        if(null!= sdkLoginResult && null != sdkLoginResult.getData()){
                            SPUtils.getInstance().put("small_token", sdkLoginResult.getData().getToken());
                        } else {
                            SmallGameSdk.getInstance().loginCallBack.onFail(result);
                            return;
                        }
                        HsLogUtil.d("wx服务器认证成功");
                        // The listener receives the raw JSON text, not the parsed WxLoginResult.
                        SmallGameSdk.getInstance().loginCallBack.onSuc(result);

                    }

                    @Override
                    public void onFail(String errMsg) {
                        HsLogUtil.d("wx服务器认证失败："+errMsg);
                        SmallGameSdk.getInstance().loginCallBack.onFail(errMsg);
                    }
                });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HsLogUtil.d("----------------------------------------进入onNewIntent回调----------------------------------------");
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
}
