/*
 * A process-wide singleton whose public fields hold the login, ad and device state shared with the
 * rest of the SDK. Login and refresh answers pass through storeToken into SPUtils, the config
 * handler writes adParameter, and the show and hide methods act on the loaders that AdManager
 * holds. setUp needs a context from SDKPlatform, and login reads the context field for the IMEI.
 */
package gamesdk.platform.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.telrotia.smallgamesdk.ContextProvider;
import com.telrotia.smallgamesdk.callback.CallBack;
import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.InfoFlownAdCallback;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.comm.HsRouter;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;
import com.telrotia.smallgamesdk.model.WxLoginResult;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import gamesdk.base.util.common.SdkJsonUtil;
import gamesdk.platform.core.ad.AdManager;
import gamesdk.platform.core.ad.BannerAdLoader;
import gamesdk.platform.core.ad.FullScreenAdLoader;
import gamesdk.platform.core.ad.InfoFlowAdLoader;
import gamesdk.platform.core.realname.KeyStoreHelper;
import gamesdk.support.util.device.HumeChannelReader;
import sdk.game.core.net.HttpRequest;

/**
 * The SDK's state behind SDKPlatform: the device login, the keys, the ad config and the loaders.
 */
public class SmallGameSdk {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final SmallGameSdk INSTANCE = new SmallGameSdk();
    /**
     * Static, so every caller shares it; getSmallKey decrypts it.
     */
    public static String secretKey;
    public static String publicKey;
    public Context context;
    public String humeChannel;
    public String humeVersion;
    public String systemUserAgent;
    public String webViewUserAgent;
    public AdParameter adParameter;
    public AdConfig bannerAdConfig;
    public CallBack loginCallBack;
    public IWXAPI wxApi;
    /**
     * Final, so the same timer lives for the whole process.
     */
    public int resumeCount;
    public final OnlineTimer onlineTimer = new OnlineTimer();

    public static SmallGameSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the token of a platform login answer under key; false when the answer has none.
     */
    public static boolean storeToken(String key, String json) {
        // fromJson returns null for text it cannot parse, and the first check covers that case.
        WxLoginResult result = SdkJsonUtil.fromJson(json, WxLoginResult.class);
        if (result == null || result.getData() == null || result.getData().getToken() == null) {
            return false;
        }
        // For {"data":{"token":"abc"}} this stores abc under key and returns true; {"data":{}}
        // stores nothing and returns false.
        SPUtils.getInstance().put(key, result.getData().getToken());
        return true;
    }

    /**
     * The user agents that the guest login sends.
     */
    public void setUp() {
        // The result may be null when the property is unset.
        systemUserAgent = System.getProperty("http.agent");
        // Reads SDKPlatform's context, so SDKPlatform must be initialized first.
        webViewUserAgent = WebSettings.getDefaultUserAgent(ContextProvider.getContext());
    }

    public void initAdSdk(Context context) {
        humeChannel = HumeChannelReader.getChannel(context);
        // A fixed version string, not read from the channel.
        humeVersion = "1.0.0";
        // The appid meta-data is null when it is absent from the manifest, and it is passed on as
        // is.
        TTMediationAdSdk.initialize(context, SdkJsonUtil.getMetaData(context, "appid"));
    }

    /**
     * The device login: posts the signed device values and keeps the server's token as small_token.
     */
    public void login(String gameId, String channelId, String mac, String oaid, String androidId, String timestamp,
                      String sign) {
        HttpRequest request = HttpRequest.create(HsRouter.getUrl(HsRouter.Cmd.LOGIN));
        // keys and values are parallel arrays: imei sits fifth in both, between oaid and
        // android_id, though it is not a parameter of this method.
        String[] keys = {"game_id", "channel_id", "mac", "oaid", "imei", "android_id", "timestamp", "sign"};
        // imei comes from getImei, which gives an empty string when the device or the context does
        // not supply it.
        String[] values = {gameId, channelId, mac, oaid, SdkJsonUtil.getImei(context), androidId, timestamp, sign};
        for (int i = 0; i < keys.length; i++) {
            // Null values become empty strings, so every key is always sent.
            request.params.put(keys[i], values[i] == null ? "" : values[i]);
        }
        request.execute(new HttpRequest.HttpCallback() {
            @Override
            public void onSuc(String result) {
                // Logs true or false from storeToken; login itself returns nothing, so callers see
                // the outcome through the stored small_token.
                HsLogUtil.d("设备登录：" + storeToken("small_token", result));
            }

            @Override
            public void onFail(String msg) {
                HsLogUtil.w("设备登录失败：" + msg);
            }
        });
    }

    /**
     * Build fields that only emulators give.
     */
    public boolean isEmulator(Context context) {
        // True when any single check matches; for example, a MODEL of "Android SDK built for x86"
        // or a HARDWARE of ranchu gives true.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.MANUFACTURER.contains("Genymotion") || Build.PRODUCT.startsWith("sdk");
    }

    public void hideBannerAd(Activity activity) {
        BannerAdLoader loader = AdManager.getInstance().bannerAdLoader;
        if (loader != null && loader.adContainer != null) {
            // Only hides the container; the loader and its ad stay in AdManager.
            loader.adContainer.setVisibility(View.GONE);
        }
    }

    public void hideInfoFlowAd(Activity activity) {
        InfoFlowAdLoader loader = AdManager.getInstance().infoFlowAdLoader;
        // Removes only the first ad's express view from the config's container.
        if (loader != null && loader.nativeAds != null) {
            loader.config.getAdContainer().removeView(loader.nativeAds.get(0).getExpressView());
        }
    }

    public void loadInfoFlowAd(AdConfig config, InfoFlownAdCallback callBack) {
        // Replaces any earlier feed loader before preloading, so only the newest one is reachable
        // through AdManager.
        AdManager.getInstance().infoFlowAdLoader = new InfoFlowAdLoader(config, callBack);
        AdManager.getInstance().infoFlowAdLoader.preload();
    }

    public void loadFullScreenAd(AdConfig config, FullScreenVideoAdCallBack callBack) {
        // Follows the same replace-then-preload order as the feed ads.
        AdManager.getInstance().fullScreenAdLoader = new FullScreenAdLoader(config, callBack);
        AdManager.getInstance().fullScreenAdLoader.preload();
    }

    public String getSmallKey() {
        // h_k is the label handed to KeyStoreHelper along with the static secretKey.
        return KeyStoreHelper.INSTANCE.decrypt(secretKey, "h_k");
    }

    /**
     * Seconds online, counted between start() and stop().
     */
    public static class OnlineTimer {
        /**
         * -1 means the timer is not running; start sets it and stop resets it.
         */
        private long startedAt = -1;
        /**
         * A running total over all finished spans.
         */
        public long seconds;

        /**
         * Calling start again without stop restarts the span and drops the time since the first
         * start.
         */
        public void start() {
            startedAt = SystemClock.elapsedRealtime();
        }

        public void stop() {
            // A stop without a running span adds nothing.
            if (startedAt >= 0) {
                // Each span adds whole seconds, truncated: a span started at 10000 ms and stopped
                // at 12500 ms adds 2. elapsedRealtime keeps counting through deep sleep.
                seconds += (SystemClock.elapsedRealtime() - startedAt) / 1000;
                startedAt = -1;
            }
        }
    }
}
