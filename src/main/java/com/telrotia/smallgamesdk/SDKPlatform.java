/*
 * Sets up and drives a game SDK from a single shared object. init wires logging, activation
 * reporting and key storage, then makes three requests: the mediation ad config, a token refresh
 * or signed login, and a guest login built from a device identifier. Lifecycle calls, ad preload
 * and show calls, and WeChat login then work mostly through the shared SmallGameSdk and AdManager
 * singletons. Public ad methods hand their work to UiTask.MAIN_EXECUTOR, which runs the private
 * do* methods. The lifecycle, preload and WeChat methods return early while isInit is false,
 * isEmulator throws, and showing a banner only reveals a container that an earlier preload filled.
 */
package com.telrotia.smallgamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import gamesdk.platform.core.ad.AdManager;
import gamesdk.platform.core.ad.BannerAdLoader;
import gamesdk.platform.core.ad.FullScreenAdLoader;
import gamesdk.platform.core.ad.InfoFlowAdLoader;
import gamesdk.platform.core.ad.InterstitialAdLoader;
import gamesdk.platform.core.ad.RewardAdLoader;
import gamesdk.platform.core.SmallGameSdk;
import gamesdk.platform.core.realname.KeyStoreHelper;
import gamesdk.platform.core.realname.SignUtil;
import gamesdk.platform.core.realname.db.SmallGameDatabase;
import gamesdk.platform.core.ConfigResultHandler;
import gamesdk.platform.core.ConfigRequestCallback;
import gamesdk.platform.core.GuestLoginCallback;
import gamesdk.platform.core.InterstitialAdTask;
import gamesdk.platform.core.RefreshTokenCallback;
import gamesdk.platform.core.RewardAdTask;
import sdk.game.core.net.HttpRequest;
import gamesdk.support.util.device.HumeChannelReader;
import gamesdk.base.util.common.SdkJsonUtil;

import tasks.UiTask;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.telrotia.smallgamesdk.callback.BannerAdCallBack;
import com.telrotia.smallgamesdk.callback.CallBack;
import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.InfoFlownAdCallback;
import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.comm.HsRouter;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdConfiguration;
import com.telrotia.smallgamesdk.model.AdParameter;
import com.telrotia.smallgamesdk.model.HsSdkConfig;
import com.telrotia.smallgamesdk.report.HSReporter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Holds the activity, context, config and init flag that the ad, lifecycle and login methods read;
 * all fields are public, so any caller can replace them between calls.
 */
public class SDKPlatform {
    /**
     * Created lazily by getInstance; onPause and the do* helpers go back through getInstance()
     * rather than this, so they assume this singleton is the instance in use.
     */
    public static SDKPlatform sInstance;
    public Context mContext;
    public Activity mActivity;
    public int mChannelType;
    /**
     * Set true only by init with a non-null activity and config, and false when either is null;
     * most lifecycle, preload and WeChat methods return early while it is false.
     */
    public boolean isInit;
    /**
     * Captured once when the instance is built, so it is the same SmallGameSdk singleton that the
     * do* methods fetch again with SmallGameSdk.getInstance().
     */
    public SmallGameSdk mSmallGameSdk = SmallGameSdk.getInstance();
    public HsSdkConfig mHsConfig;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock stops two threads that both saw null from each building one.
     */
    public static SDKPlatform getInstance() {
        if (sInstance == null) {
            synchronized (SDKPlatform.class) {
                if (sInstance == null) {
                    sInstance = new SDKPlatform();
                }
            }
        }
        return sInstance;
    }

    public SDKPlatform() {
    }

    public void setActivity(Activity activity) {
        // Replaces the activity that ad loading, ad hiding and WeChat login use; init also
        // overwrites it.
        mActivity = activity;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * 初始化SDK：拉取GroMore配置、刷新token或登录，并进行游客登录
     */
    public void init(final Activity activity, final HsSdkConfig config) {
        // A null activity or config leaves the SDK uninitialised and skips every later step,
        // including all network requests.
        if (activity == null || config == null) {
            isInit = false;
            return;
        }
        // Must be set before checkEmulator runs, because isEmulator throws "not init" while isInit
        // is false.
        isInit = true;
        // The activity's base context is what metadata lookups, reporting and the guest login
        // below read from.
        mContext = activity.getBaseContext();
        mActivity = activity;
        // 1 is the only channel value this class assigns; onPause logs its extra line only when
        // the value is 2.
        this.mChannelType = 1;
        // Stored before checkEmulator, which reads isCheckEmulator from this config.
        this.mHsConfig = config;
        checkEmulator();
        HsLogUtil.enableLog(activity);
        HSReporter.trackActivation(mContext);
        // The keystore helper gets its context and certificate subject here, before encrypt and
        // decrypt are called on it further down.
        KeyStoreHelper keyStoreHelper = KeyStoreHelper.INSTANCE;
        keyStoreHelper.context = mContext;
        keyStoreHelper.subject = "CN=MyKey, O=Android Authority";
        HsLogUtil.d("hume 信息：mHumeChannel = " + mSmallGameSdk.humeChannel + "   mHumeVersion = "
                + mSmallGameSdk.humeVersion);
        mSmallGameSdk.setUp();
        ConfigResultHandler configResultHandler = new ConfigResultHandler(mSmallGameSdk);
        // The signing block below reads metadata through mSmallGameSdk.context, so this assignment
        // has to come before it.
        mSmallGameSdk.context = mContext;

        //请求GroMore配置
        String configGameId = SdkJsonUtil.getMetaData(mContext, "game_id");
        String configAppId = SdkJsonUtil.getMetaData(mContext, "appid");
        String configChannelId = SdkJsonUtil.getMetaData(mContext, "channel_id");
        HttpRequest configRequest = HttpRequest.create(HsRouter.getUrl(HsRouter.Cmd.GET_GROMORE_CONFIG));
        // Missing metadata is sent as an empty string rather than null, so all three query
        // parameters are always present.
        configRequest.params.put("game_id", configGameId == null ? "" : configGameId);
        configRequest.params.put("channel_id", configChannelId == null ? "" : configChannelId);
        configRequest.params.put("appid", configAppId == null ? "" : configAppId);
        ConfigRequestCallback configRequestCallback = new ConfigRequestCallback(mSmallGameSdk, configResultHandler);
        // The GET request is built by hand: each entry in configRequest.params becomes a query
        // parameter on configRequest.url, so a game_id of 12 and a missing channel_id give both
        // game_id=12 and an empty channel_id= in the URL.
        Request.Builder requestBuilder = new Request.Builder().get();
        HttpUrl.Builder urlBuilder = HttpUrl.parse(configRequest.url).newBuilder();
        for (Map.Entry<String, String> entry : configRequest.params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        String token = SPUtils.getInstance().getString("hs_token");
        // The stored "hs_token" goes into a "token" header, and the finished request is handed to
        // ConfigRequestCallback together with the ConfigResultHandler made above.
        requestBuilder.url(urlBuilder.build()).header("token", token);
        configRequest.enqueue(requestBuilder.build(), configRequestCallback);

        //签名参数按key排序后拼接
        String gameId = SdkJsonUtil.getMetaData(mSmallGameSdk.context, "game_id");
        String channelId = SdkJsonUtil.getMetaData(mSmallGameSdk.context, "channel_id");
        String mac = DeviceUtils.getMacAddress();
        String oaid = SPUtils.getInstance().getString("oaid");
        String androidId = DeviceUtils.getAndroidID();
        // Seconds, not milliseconds: a clock value of 1700000000123 ms becomes "1700000000".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // A TreeMap keeps keys sorted, so values are joined in the order android_id, channel_id,
        // game_id, imei, mac, oaid, timestamp; adding or renaming a key changes that order and
        // therefore the signature.
        TreeMap<String, String> signParams = new TreeMap<>();
        signParams.put("game_id", gameId);
        signParams.put("channel_id", channelId);
        signParams.put("mac", mac);
        signParams.put("oaid", oaid);
        signParams.put("imei", SdkJsonUtil.getImei(mSmallGameSdk.context));
        signParams.put("android_id", androidId);
        signParams.put("timestamp", timestamp);
        StringBuilder signSource = new StringBuilder();
        // Only values are appended, with no keys or separators, so android_id "a1", channel_id "c"
        // and game_id "g" start the source as "a1cg"; a null value is appended as the text "null".
        for (String key : signParams.keySet()) {
            HsLogUtil.d(key + "=" + signParams.get(key));
            signSource.append(signParams.get(key));
        }
        // Both keys are passed through the keystore helper under aliases "h_k" and "h_k_p", and
        // SmallGameSdk keeps only the encrypted forms; getSmallPublicKey later decrypts the second
        // one.
        SmallGameSdk.secretKey = KeyStoreHelper.INSTANCE.encrypt("YOUR_SMALL_KEY", "h_k");
        SmallGameSdk.publicKey = KeyStoreHelper.INSTANCE.encrypt("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAttXjcI7qSevfz08RGeCRag++1ZEqreJMFDf0CTkh7+0zFi4RLxjDUbq4Md4pakxmvv4/y8d5HKURhqieWRrLECVextLNeK6E9JyIIOqWI5AfYhenDphLSHwvG/oc2jit0Z1ogseEvpOiRAbqpqDCLEcFznLQnTFNBVri7JxCJoJm1pNXKHOWOitxntPGxWf27e66nwUHhLwVxYALN1m4kkbBtpgxwG3kWg7HfgTTqbCCqkhO8qMYhbs3U7mrZLos0jETN6Lvjwz2F5TNW26F/pY6haJtFSzLVxQ7uyyZmMj/Gzk/K6aTmFxIqhGdtjoK9fOwM2RCxKpOynHCuhZsrwIDAQAB",
                "h_k_p");
        // The secret is decrypted right back with alias "h_k" and appended after the sorted
        // values, and SignUtil.sign is applied to the whole string.
        String sign = SignUtil.sign(signSource.append(KeyStoreHelper.INSTANCE.decrypt(SmallGameSdk.secretKey, "h_k")).toString());
        signParams.put("sign", sign);
        // A stored non-empty "small_token" leads to a refresh request that carries the same signed
        // fields into RefreshTokenCallback; otherwise the shared SDK logs in directly with them.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("small_token"))) {
            HttpRequest refreshRequest = HttpRequest.create(HsRouter.getUrl(HsRouter.Cmd.REFRESH_TOKEN));
            refreshRequest.execute(new RefreshTokenCallback(mSmallGameSdk, gameId, channelId, mac, oaid, androidId, timestamp, sign));
        } else {
            mSmallGameSdk.login(gameId, channelId, mac, oaid, androidId, timestamp, sign);
        }

        //游客账号：取第一个非空的设备标识（mac、oaid、imei、android_id）
        String account = "";
        String password = "";
        String deviceId = null;
        // Identifiers are tried in the order mac, oaid, imei, android_id, and the first non-empty
        // one wins.
        if (!DeviceUtils.getMacAddress().equals("")) {
            deviceId = DeviceUtils.getMacAddress();
        } else if (!SPUtils.getInstance().getString("oaid").equals("")) {
            deviceId = SPUtils.getInstance().getString("oaid");
        } else if (!SdkJsonUtil.getImei(mContext).equals("")) {
            deviceId = SdkJsonUtil.getImei(mContext);
        } else if (!DeviceUtils.getAndroidID().equals("")) {
            deviceId = DeviceUtils.getAndroidID();
        }
        // When every identifier is empty, account and password both stay "" and the guest login is
        // still sent.
        if (deviceId != null) {
            // MD5 of the device id plus game_id as lowercase hex is always 32 characters, so a
            // found device id always yields a password; for example, account
            // "5d8925676647adfcc9ab893add63e5de" gives password "5d41402".
            account = EncryptUtils.encryptMD5ToString(deviceId + SdkJsonUtil.getMetaData(mContext, "game_id")).toLowerCase();
        }
        if (account.length() > 7) {
            password = account.substring(0, 7);
        }
        HsLogUtil.d("anyLogin username = " + account);
        // Milliseconds, unlike the seconds timestamp above; the same value goes into the sign
        // source and the "ts" parameter, so the two agree.
        long currentTimeMillis = System.currentTimeMillis();
        // The sign source joins account, mid, password, game_id, ts and a fixed secret, in that
        // order and with no separators.
        String loginSignSource = account + SdkJsonUtil.getMetaData(mContext, "mid") + password
                + SdkJsonUtil.getMetaData(mContext, "game_id") + currentTimeMillis + "YOUR_SIGN_SECRET";
        HttpRequest loginRequest = HttpRequest.create(HsRouter.getUrl(HsRouter.Cmd.GUEST_LOGIN));
        loginRequest.params.put("device", DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel());
        loginRequest.params.put("account", account);
        loginRequest.params.put("regType", "0");
        String systemUserAgent = SmallGameSdk.getInstance().systemUserAgent;
        loginRequest.params.put("userAgent_system", systemUserAgent == null ? "" : systemUserAgent);
        String webViewUserAgent = SmallGameSdk.getInstance().webViewUserAgent;
        loginRequest.params.put("userAgent_webview", webViewUserAgent == null ? "" : webViewUserAgent);
        String humeChannel = mSmallGameSdk.humeChannel;
        loginRequest.params.put("tt_channel_id", humeChannel == null ? "" : humeChannel);
        String appId = SdkJsonUtil.getMetaData(mContext, "appid");
        loginRequest.params.put("appid", appId == null ? "" : appId);
        String packageName = mContext.getPackageName();
        loginRequest.params.put("package", packageName == null ? "" : packageName);
        String loginGameId = SdkJsonUtil.getMetaData(mContext, "game_id");
        loginRequest.params.put("game_id", loginGameId == null ? "" : loginGameId);
        // gid repeats game_id, and member below repeats mid.
        loginRequest.params.put("gid", loginGameId == null ? "" : loginGameId);
        String mid = SdkJsonUtil.getMetaData(mContext, "mid");
        loginRequest.params.put("mid", mid == null ? "" : mid);
        loginRequest.params.put("member", mid == null ? "" : mid);
        loginRequest.params.put("ts", String.valueOf(currentTimeMillis));
        loginRequest.params.put("password", password);
        loginRequest.params.put("sign", SignUtil.sign(loginSignSource));
        // GuestLoginCallback gets the shared SDK and the context to handle the login response.
        loginRequest.execute(new GuestLoginCallback(mSmallGameSdk, mContext));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are ignored before init.
        if (!isInit) {
            return;
        }
        // Only request code 5 is handled, and only a log line is written; an empty grantResults
        // array counts as failure.
        if (requestCode == 5) {
            HsLogUtil.w(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? "权限申请成功" : "权限申请失败");
        }
    }

    /**
     * 检查当前设备是不是模拟器
     *
     * @return true：模拟器 false:真机
     */
    public boolean isEmulator() {
        // Throws instead of returning false before init, so an uninitialised SDK is never reported
        // as a real device.
        if (!isInit) {
            throw new RuntimeException("not init");
        }
        return mSmallGameSdk.isEmulator(mContext);
    }

    /**
     * 获取设备信息
     *
     * @return Map<String, String> 说明：明文格式
     */
    public Map<String, String> getDeviceInfo() {
        // There is no isInit check here; screen width and height are added in pixels from the
        // default display only when an activity has been set.
        Map<String, String> deviceInfo = SdkJsonUtil.buildDeviceInfo();
        //屏幕尺寸信息：
        WindowManager windowManager = mActivity == null ? null : mActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            deviceInfo.put("screenWidth", String.valueOf(outMetrics.widthPixels));
            deviceInfo.put("screenHeight", String.valueOf(outMetrics.heightPixels));
        }
        return deviceInfo;
    }

    /**
     * SDK关闭、游戏强制停止时、activity.onDestroy()方法中调用
     */
    public void onDestroy() {
        if (!isInit) {
            return;
        }
        // getInstance is called before the static SmallGameDatabase.helper is read; when the
        // helper is null, no database is closed.
        SmallGameDatabase.getInstance(mSmallGameSdk.context);
        SQLiteOpenHelper helper = SmallGameDatabase.helper;
        if (helper != null) {
            helper.getReadableDatabase().close();
            helper.getWritableDatabase().close();
        }
        // Each loader's configCallback is unregistered from TTMediationAdSdk, which undoes the
        // registration doPreloadBannerAd can make, and then the loader's loaded ad objects are
        // destroyed.
        AdManager adManager = AdManager.getInstance();
        BannerAdLoader bannerAdLoader = adManager.bannerAdLoader;
        if (bannerAdLoader != null) {
            TTMediationAdSdk.unregisterConfigCallback(bannerAdLoader.configCallback);
            TTBannerViewAd bannerViewAd = bannerAdLoader.bannerViewAd;
            if (bannerViewAd != null) {
                bannerViewAd.destroy();
            }
        }
        FullScreenAdLoader fullScreenAdLoader = adManager.fullScreenAdLoader;
        if (fullScreenAdLoader != null) {
            TTMediationAdSdk.unregisterConfigCallback(fullScreenAdLoader.configCallback);
            TTFullVideoAd fullVideoAd = fullScreenAdLoader.fullVideoAd;
            if (fullVideoAd != null) {
                fullVideoAd.destroy();
            }
        }
        RewardAdLoader rewardAdLoader = adManager.rewardAdLoader;
        if (rewardAdLoader != null) {
            TTMediationAdSdk.unregisterConfigCallback(rewardAdLoader.configCallback);
            TTRewardAd rewardAd = rewardAdLoader.rewardAd;
            if (rewardAd != null) {
                rewardAd.destroy();
            }
        }
        InterstitialAdLoader interstitialAdLoader = adManager.interstitialAdLoader;
        if (interstitialAdLoader != null) {
            TTMediationAdSdk.unregisterConfigCallback(interstitialAdLoader.configCallback);
            TTFullVideoAd fullVideoAd = interstitialAdLoader.fullVideoAd;
            if (fullVideoAd != null) {
                fullVideoAd.destroy();
            }
        }
        if (adManager.infoFlowAdLoader != null) {
            TTMediationAdSdk.unregisterConfigCallback(adManager.infoFlowAdLoader.configCallback);
            if (adManager.infoFlowAdLoader.nativeAds != null) {
                for (TTNativeAd ad : adManager.infoFlowAdLoader.nativeAds) {
                    ad.destroy();
                }
            }
            // Only the info-flow loader is dropped; the other loaders stay in AdManager, so a
            // later doPreloadBannerAd reuses the existing bannerAdLoader instead of building a new
            // one.
            adManager.infoFlowAdLoader = null;
        }
    }

    /**
     * 在客户端游戏退出时游戏的onPause()方法中调用
     */
    public void onPause() {
        if (!isInit) {
            return;
        }
        // Stops the online timer that onResume starts; trackOnlineTime gets 2 here and 1 in
        // onResume.
        mSmallGameSdk.onlineTimer.stop();
        HsLogUtil.d("头条 onpause");
        HSReporter.trackOnPause(mSmallGameSdk.context);
        HSReporter.trackOnlineTime(2);
        // Both splash flags are set to true on every pause.
        SPUtils.getInstance().put("enableDisplayToponSplash", true);
        SPUtils.getInstance().put("enableDisplaySplash", true);
        if (getInstance().getChannelType() == 2) {
            HsLogUtil.d("topon onpause");
        }
    }

    /**
     * 客户端游戏启动时游戏的onResume()方法中调用
     */
    public void onResume() {
        if (!isInit) {
            return;
        }
        // Resume restarts the online timer and reports online-time code 1.
        mSmallGameSdk.onlineTimer.start();
        HSReporter.trackOnlineTime(1);
        // Because the default is true, this branch is also taken when "wechat_login" has never
        // been stored.
        if (SPUtils.getInstance().getBoolean("wechat_login", true)) {
            //微信授权返回后第二次onResume时清除登录标记
            if (++mSmallGameSdk.resumeCount == 2) {
                SPUtils.getInstance().put("wechat_login", false);
                mSmallGameSdk.resumeCount = 0;
            }
        } else {
            // Native info-flow ads are resumed only while no WeChat login flag is set.
            InfoFlowAdLoader infoFlowAdLoader = AdManager.getInstance().infoFlowAdLoader;
            if (infoFlowAdLoader != null) {
                List<TTNativeAd> nativeAds = infoFlowAdLoader.nativeAds;
                if (nativeAds != null) {
                    for (TTNativeAd ad : nativeAds) {
                        ad.resume();
                    }
                }
            }
        }
    }


//-------------------------------------------------------广告 start------------------------------------------------------------------//

    /**
     * 初始化穿山甲广告sdk
     */
    public void adInit(Context context) {
        // There is no isInit check here, so the ad SDK can be started before init; only a null
        // context is rejected.
        if (context == null) {
            throw new RuntimeException("context not be null");
        }
        HsLogUtil.d("hume application 信息：mHumeChannel = " + HumeChannelReader.getChannel(context) + "   mHumeVersion = 1.0.0");
        SmallGameSdk.getInstance().initAdSdk(context);
    }

    /**
     * 清理banner广告
     */
    public void hideBannerAd() {
        // The hide and show methods have no isInit check and only hand their work to the main
        // executor; each do* method returns null so the lambda yields a value for UiTask.call.
        UiTask.call(() -> doHideBannerAd(), UiTask.MAIN_EXECUTOR);
    }

    /**
     * 清理信息流广告
     */
    public void hideInfoFlownAd() {
        UiTask.call(() -> doHideInfoFlownAd(), UiTask.MAIN_EXECUTOR);
    }

    /**
     * 展示信息流广告
     */
    public void showInfoFlownAd() {
        UiTask.call(() -> doShowInfoFlownAd(), UiTask.MAIN_EXECUTOR);
    }

    /**
     * 展示插屏
     */
    public void showInsertTableAd() {
        UiTask.call(() -> doShowInsertTableAd(), UiTask.MAIN_EXECUTOR);
    }


    /**
     * 展示视频广告
     */
    public void showFullScreenAd() {
        UiTask.call(() -> doShowFullScreenAd(), UiTask.MAIN_EXECUTOR);
    }

    /**
     * 展示banner广告
     */
    public void showBannerAd() {
        UiTask.call(() -> doShowBannerAd(), UiTask.MAIN_EXECUTOR);
    }

    /**
     * 展示激励视频
     */
    public void showRewardAd() {
        UiTask.call(() -> doShowRewardAd(), UiTask.MAIN_EXECUTOR);
    }

    /**
     * 预加载全屏广告
     */
    public void preloadFullScreenAd() {
        // Before init, preloading queues nothing at all.
        if (!isInit) {
            return;
        }
        UiTask.call(() -> doPreloadFullScreenAd(), UiTask.MAIN_EXECUTOR);
    }

    /**
     * 预加载banner广告
     */
    public void preloadBannerAd(AdConfiguration configuration) {
        if (!isInit) {
            return;
        }
        UiTask.call(() -> doPreloadBannerAd(configuration), UiTask.MAIN_EXECUTOR);
    }

    /**
     * 预加载插屏广告
     */
    public void preloadInsertAd() {
        if (!isInit) {
            return;
        }
        UiTask.call(() -> doPreloadInsertAd(), UiTask.MAIN_EXECUTOR);
    }

    /**
     * 预加载激励视频
     */
    public void preloadRewardVideoAd() {
        if (!isInit) {
            return;
        }
        UiTask.call(() -> doPreloadRewardVideoAd(), UiTask.MAIN_EXECUTOR);
    }

    public void preloadInfoFlownAd(final AdConfiguration configuration) {
        if (!isInit) {
            return;
        }
        UiTask.call(() -> doPreloadInfoFlownAd(configuration), UiTask.MAIN_EXECUTOR);
    }

    /**
     * 视频广告是否有缓存
     */
    public boolean enableShowFullAd() {
        // Cache checks go straight to AdManager with no init check.
        return AdManager.getInstance().enableShowFullAd();
    }

    /**
     * banner广告是否有缓存
     */
    public boolean enableShowBannerAd() {
        return AdManager.getInstance().enableShowBannerAd();
    }

    /**
     * 激励视频广告是否有缓存
     */
    public boolean enableShowRewardAd() {
        return AdManager.getInstance().enableShowRewardAd();
    }

    /**
     * 插屏广告是否有缓存
     */
    public boolean enableShowInsertAd() {
        return AdManager.getInstance().enableShowInsertAd();
    }

    /**
     * 信息流广告是否有缓存
     */
    public boolean enableShowInfoFlowAd() {
        return AdManager.getInstance().enableShowInfoFlowAd();
    }

    /**
     * 设置广告回调
     */
    public void setAdCallbackConfig(HsSdkConfig config) {
        // The preload tasks read their callbacks from this config when they run, so a replacement
        // affects preloads that have not run yet.
        this.mHsConfig = config;
    }

    /**
     * 获取广告回调
     */
    public HsSdkConfig getAdCallbackConfig() {
        return mHsConfig;
    }

    private Object doPreloadInfoFlownAd(AdConfiguration configuration) {
        SmallGameSdk smallGameSdk = SmallGameSdk.getInstance();
        Activity activity = this.mActivity;
        // The callback is read at run time; a null callback throws IllegalArgumentException inside
        // the main-executor task, not in the preloadInfoFlownAd caller.
        InfoFlownAdCallback infoFlowAdCallBack = getInstance().getAdCallbackConfig().getInfoFlowAdCallBack();
        if (infoFlowAdCallBack == null) {
            throw new IllegalArgumentException("InfoFlownAdCallback must not be null");
        }
        AdParameter adParameter = smallGameSdk.adParameter;
        // Without adParameter, nothing is loaded and the callback is not called.
        if (adParameter != null) {
            String codeId = adParameter.getInformation_flow_ad_id().getValue();
            HsLogUtil.d("info flown codeid = " + codeId);
            String width = SmallGameSdk.getInstance().adParameter.getInformation_flow_ad_id().getWidth();
            String height = SmallGameSdk.getInstance().adParameter.getInformation_flow_ad_id().getHeight();
            AdConfig config = new AdConfig();
            // Sizes default to a width of 1080 and a height of 0 when empty, so width "" and
            // height "320" give 1080×320; a non-numeric size makes Integer.valueOf throw
            // NumberFormatException. Gravity and container come from the configuration argument.
            config.setContext(activity).setCodeId(codeId).setExpress(true).setGravity(configuration.getGravity())
                    .setAdContainer(configuration.getAdContainer())
                    .setExpressH(TextUtils.isEmpty(height) ? 0 : Integer.valueOf(height))
                    .setExpressW(TextUtils.isEmpty(width) ? 1080 : Integer.valueOf(width))
                    .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO);
            HsLogUtil.d("height = " + height + "   width =" + width);
            smallGameSdk.loadInfoFlowAd(config, infoFlowAdCallBack);
        }
        return null;
    }

    private Object doPreloadBannerAd(AdConfiguration configuration) {
        SmallGameSdk smallGameSdk = SmallGameSdk.getInstance();
        Activity activity = this.mActivity;
        BannerAdCallBack bannerAdCallBack = getInstance().getAdCallbackConfig().getBannerAdCallBack();
        if (bannerAdCallBack == null) {
            throw new IllegalArgumentException("BannerAdCallBack must not be null");
        }
        AdParameter adParameter = smallGameSdk.adParameter;
        if (adParameter != null) {
            String codeId = adParameter.getBanner_ad_id().getValue();
            HsLogUtil.d("banner codeid = " + codeId);
            String width = SmallGameSdk.getInstance().adParameter.getBanner_ad_id().getWidth();
            String height = SmallGameSdk.getInstance().adParameter.getBanner_ad_id().getHeight();
            HsLogUtil.d("banner width = " + width + "   height=" + height);
            AdConfig config = new AdConfig();
            // Both banner sizes default to 0 when empty, so width "600" and height "" give 600×0.
            config.setContext(activity).setCodeId(codeId).setExpress(true)
                    .setExpressH(TextUtils.isEmpty(height) ? 0 : Integer.valueOf(height))
                    .setExpressW(!TextUtils.isEmpty(width) ? Integer.valueOf(width) : 0)
                    .setGravity(configuration.getGravity()).setAdContainer(configuration.getAdContainer())
                    .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO);
            // The latest banner config is kept on the shared SDK on every call.
            smallGameSdk.bannerAdConfig = config;
            AdManager adManager = AdManager.getInstance();
            // The loader is built only once, so later calls reuse its first config, container and
            // callback even though bannerAdConfig is updated each time.
            if (adManager.bannerAdLoader == null) {
                adManager.bannerAdLoader = new BannerAdLoader(config, bannerAdCallBack);
            }
            BannerAdLoader bannerAdLoader = adManager.bannerAdLoader;
            // If the mediation config is already loaded, the banner loads now; otherwise the
            // loader's configCallback is registered, and onDestroy unregisters it again.
            if (TTMediationAdSdk.configLoadSuccess()) {
                HsLogUtil.e("gromore", "load ad 当前config配置存在，直接加载广告");
                bannerAdLoader.loadAd();
            } else {
                HsLogUtil.e("gromore", "load ad 当前config配置不存在，正在请求config配置....");
                TTMediationAdSdk.registerConfigCallback(bannerAdLoader.configCallback);
            }
        }
        return null;
    }

    private Object doHideBannerAd() {
        SmallGameSdk.getInstance().hideBannerAd(mActivity);
        return null;
    }

    private Object doHideInfoFlownAd() {
        SmallGameSdk.getInstance().hideInfoFlowAd(mActivity);
        return null;
    }

    private Object doPreloadFullScreenAd() {
        SmallGameSdk smallGameSdk = SmallGameSdk.getInstance();
        Activity activity = this.mActivity;
        FullScreenVideoAdCallBack fullScreenVideoAdCallBack = getInstance().getAdCallbackConfig()
                .getFullScreenVideoAdCallBack();
        if (fullScreenVideoAdCallBack == null) {
            throw new IllegalArgumentException("FullScreenVideoAdCallBack must not be null");
        }
        AdParameter adParameter = smallGameSdk.adParameter;
        if (adParameter != null) {
            String codeId = adParameter.getVideo_ad_id().getValue();
            HsLogUtil.d("fullscreen codeid = " + codeId);
            //使用屏幕尺寸作为广告尺寸
            int expressWidth = 0;
            int expressHeight = 0;
            if (activity != null) {
                WindowManager windowManager = activity.getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(outMetrics);
                expressWidth = outMetrics.widthPixels;
                expressHeight = outMetrics.heightPixels;
            }
            AdConfig config = new AdConfig();
            config.setContext(activity).setCodeId(codeId).setExpress(true)
                    .setExpressW(expressWidth)
                    .setExpressH(expressHeight)
                    .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO);
            smallGameSdk.loadFullScreenAd(config, fullScreenVideoAdCallBack);
        }
        return null;
    }

    private Object doPreloadInsertAd() {
        SmallGameSdk smallGameSdk = SmallGameSdk.getInstance();
        Activity activity = this.mActivity;
        InterstitialAdCallBack interstitialAdCallBack = getInstance().getAdCallbackConfig().getInterstitialAdCallBack();
        if (interstitialAdCallBack == null) {
            throw new IllegalArgumentException("InterstitialAdCallBack must not be null");
        }
        AdParameter adParameter = smallGameSdk.adParameter;
        if (adParameter != null) {
            String codeId = adParameter.getInterstitial_ad_id().getValue();
            HsLogUtil.d("interstitia codeid = " + codeId);
            String width = SmallGameSdk.getInstance().adParameter.getInterstitial_ad_id().getWidth();
            String height = SmallGameSdk.getInstance().adParameter.getInterstitial_ad_id().getHeight();
            AdConfig config = new AdConfig();
            // Unlike the other ad types, the interstitial config is not marked express; the size
            // defaults are 350 wide and 200 high.
            config.setContext(activity).setCodeId(codeId)
                    .setExpressW(TextUtils.isEmpty(width) ? 350 : Integer.valueOf(width))
                    .setExpressH(TextUtils.isEmpty(height) ? 200 : Integer.valueOf(height))
                    .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO);
            if (config.getCodeId() == null || config.getCodeId().length() <= 1) {
                config.setCodeId(smallGameSdk.adParameter.getInterstitial_ad_id().getValue());
            }
            // runOnUiThread runs the task at once when the caller is already on the UI thread and
            // posts it otherwise; the task gets the shared SDK, the config and the callback.
            config.getContext().runOnUiThread(new InterstitialAdTask(smallGameSdk, config, interstitialAdCallBack));
        }
        return null;
    }

    private Object doPreloadRewardVideoAd() {
        SmallGameSdk smallGameSdk = SmallGameSdk.getInstance();
        Activity activity = this.mActivity;
        RewardVideoAdCallBack rewardVideoAdCallBack = getInstance().getAdCallbackConfig().getRewardVideoAdCallBack();
        if (rewardVideoAdCallBack == null) {
            throw new IllegalArgumentException("RewardVideoAdCallBack must not be null");
        }
        AdParameter adParameter = smallGameSdk.adParameter;
        if (adParameter != null) {
            String codeId = adParameter.getReward_video_ad_id().getValue();
            HsLogUtil.d("reward video codeid = " + codeId);
            String width = SmallGameSdk.getInstance().adParameter.getReward_video_ad_id().getWidth();
            String height = SmallGameSdk.getInstance().adParameter.getReward_video_ad_id().getHeight();
            AdConfig config = new AdConfig();
            // Reward video sizes default to 500×500 when empty.
            config.setContext(activity).setCodeId(codeId).setExpress(true)
                    .setExpressH(TextUtils.isEmpty(height) ? 500 : Integer.valueOf(height))
                    .setExpressW(!TextUtils.isEmpty(width) ? Integer.valueOf(width) : 500)
                    .setSdk_type(AdConfig.SDK_TYPE.TOUTIAO);
            // Loading runs through RewardAdTask on the activity's UI thread, in the same way as
            // interstitials.
            config.getContext().runOnUiThread(new RewardAdTask(smallGameSdk, config, rewardVideoAdCallBack));
        }
        return null;
    }

    private Object doShowBannerAd() {
        BannerAdLoader bannerAdLoader = AdManager.getInstance().bannerAdLoader;
        // Showing a banner only makes its container visible when both the container and a loaded
        // adView exist; otherwise nothing happens and no callback fires.
        FrameLayout adContainer = bannerAdLoader.adContainer;
        if (adContainer != null && bannerAdLoader.adView != null) {
            adContainer.setVisibility(View.VISIBLE);
            HsLogUtil.d("gromore", "banner广告展示");
        }
        return null;
    }


    private Object doShowFullScreenAd() {
        // The current mActivity is passed, so the activity set last through init or setActivity is
        // where the ad shows.
        AdManager.getInstance().showFullScreenAd(mActivity);
        return null;
    }

    private Object doShowInfoFlownAd() {
        AdManager.getInstance().showInfoFlowAd(mActivity);
        return null;
    }

    private Object doShowInsertTableAd() {
        AdManager.getInstance().showInsertAd(mActivity);
        return null;
    }

    private Object doShowRewardAd() {
        AdManager.getInstance().showRewardAd(mActivity);
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * 获取渠道
     */
    public int getChannelType() {
        return mChannelType;
    }
//-------------------------------------------------------广告 end------------------------------------------------------------------//


//-------------------------------------------------------登录相关 start------------------------------------------------------------------//

    /**
     * 微信登录 微信授权成功后，会回调到CallBack
     *
     * @param weChatLoginCallBack 登录结果回调，不能为空
     */
    public void weChatLogin(CallBack weChatLoginCallBack) {
        // Before init this returns silently; a null callback throws only after init.
        if (!isInit) {
            return;
        }
        Activity activity = this.mActivity;
        if (weChatLoginCallBack == null) {
            throw new RuntimeException("CallBack is null, please check.");
        }
        // The callback is kept on the shared SmallGameSdk rather than here.
        mSmallGameSdk.loginCallBack = weChatLoginCallBack;
        String wxAppId = SdkJsonUtil.getMetaData(activity, "wxappid");
        HsLogUtil.d("wxAppid=" + wxAppId);
        // The API is created from the "wxappid" metadata with checkSignature false, and
        // registerApp is called before any sendReq.
        mSmallGameSdk.wxApi = WXAPIFactory.createWXAPI(activity, wxAppId, false);
        mSmallGameSdk.wxApi.registerApp(wxAppId);
        if (mSmallGameSdk.wxApi.isWXAppInstalled()) {
            // The flag is set before the auth request so that onResume counts the resumes around
            // the WeChat round trip.
            SPUtils.getInstance().put("wechat_login", true);
            SendAuth.Req req = new SendAuth.Req();
            // The request asks for the snsapi_userinfo scope with a fixed state string.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            mSmallGameSdk.wxApi.sendReq(req);
        } else {
            // Without the WeChat client installed, only a toast is shown and the callback is not
            // called.
            Toast.makeText(activity, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public String getSmallKey() {
        return SmallGameSdk.getInstance().getSmallKey();
    }

    public String getSmallPublicKey() {
        // Decrypts the public key that init stored encrypted under alias "h_k_p".
        return KeyStoreHelper.INSTANCE.decrypt(SmallGameSdk.publicKey, "h_k_p");
    }
//-------------------------------------------------------登录相关 end------------------------------------------------------------------//

    /**
     * 检查模拟器
     */
    private void checkEmulator() {
        // The check runs only when the config enables it.
        if (mHsConfig.isCheckEmulator()) {
            if (isEmulator()) {
                Toast.makeText(mActivity, "禁止模拟器运行，请在手机畅玩", Toast.LENGTH_SHORT).show();
                // The process is killed 3000 ms later on the main looper, which gives the toast
                // time to show; nothing cancels the kill once it is posted.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Process.killProcess(Process.myPid());
                }, 3 * 1000);
            }
        }
    }
}
