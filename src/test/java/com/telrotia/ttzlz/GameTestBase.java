/*
 * Shared setup for the SDK tests. Before each test it wipes stored preferences, starts the local
 * platform server and points api_host at it. It builds an activity whose content is one
 * FrameLayout used as the ad container, clears SDK singletons and wires one Events recorder as
 * every ad callback. Answers from the server reach the SDK only while idle or await runs the main
 * looper.
 */
package com.telrotia.ttzlz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.telrotia.smallgamesdk.SDKPlatform;
import com.telrotia.smallgamesdk.callback.BannerAdCallBack;
import com.telrotia.smallgamesdk.callback.CallBack;
import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.InfoFlownAdCallback;
import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;
import com.telrotia.smallgamesdk.model.HsSdkConfig;

import gamesdk.platform.core.SmallGameSdk;
import gamesdk.platform.core.ad.AdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import stub.AndroidKeyStoreProvider;
import stub.PlatformServer;

/**
 * The game's and the device's part: a fresh install with the stand-ins, the platform server on
 * this machine as api_host, and an activity with an ad container.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected final PlatformServer platform = new PlatformServer();
    protected final Events events = new Events();
    protected Activity activity;
    protected FrameLayout container;
    protected HsSdkConfig config = new HsSdkConfig();
    protected SDKPlatform sdk;

    @Before
    public void startGame() throws Exception {
        // Utils.init comes first because SPUtils needs the application set.
        Utils.init(RuntimeEnvironment.getApplication());
        // Cleared so every test starts with no tokens or flags, like a fresh install.
        SPUtils.getInstance().clear();
        AndroidKeyStoreProvider.install();
        // platform.start's result becomes api_host, so HttpRequest.create rewrites every request
        // url to this server.
        setMetaData("api_host", platform.start());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Nulling the instance makes getInstance below build a new SDKPlatform for this test.
        SDKPlatform.sInstance = null;
        // Cleared so initAndWait waits for this test's config rather than seeing the last one.
        SmallGameSdk.getInstance().adParameter = null;
        // Otherwise a banner from an earlier test would make enableShowBannerAd answer for it.
        AdManager.getInstance().bannerAdLoader = null;
        config.setBannerAdCallBack(events);
        config.setInfoFlowAdCallBack(events);
        config.setFullScreenVideoAdCallBack(events);
        config.setInterstitialAdCallBack(events);
        config.setRewardVideoAdCallBack(events);
        sdk = SDKPlatform.getInstance();
    }

    /**
     * Set only by script; null means the test used only the platform server.
     */
    protected MockWebServer scripted;

    @After
    public void stopServer() throws Exception {
        platform.server.shutdown();
        if (scripted != null) {
            scripted.shutdown();
        }
    }

    /**
     * Points api_host at a server that gives these bodies in turn instead of the platform server.
     */
    protected void script(String... bodies) throws IOException {
        scripted = new MockWebServer();
        for (String body : bodies) {
            // A null body becomes a 500 answer, so script(ok, null) answers the first request with
            // ok and the second with 500.
            scripted.enqueue(body == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body));
        }
        scripted.start();
        // api_host is read when a request is created, so script must run before the calls it
        // should answer.
        setMetaData("api_host", "http://127.0.0.1:" + scripted.getPort());
    }

    protected static void setMetaData(String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        // Edits the installed package's meta-data in place, so later reads by the SDK see the new
        // value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /**
     * Runs the main looper until done, as the device would while the server answers.
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Sets a deadline ten seconds from now; fail throws AssertionError once it has passed.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round runs queued main-looper work, then sleeps 5 ms so network threads can
            // answer.
            idle();
            Thread.sleep(5);
        }
    }

    protected static void idle() {
        // Runs only the work already due on the main looper; delayed tasks keep waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * WeChat on the device, as its package manager would list it.
     */
    protected static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * init, as the game calls it, until the platform server has answered its requests.
     */
    protected void initAndWait() throws InterruptedException {
        // adInit is called before init, in the game's order.
        sdk.adInit(activity);
        sdk.init(activity, config);
        // Ready means the ad parameters have arrived and both hs_token and small_token are stored.
        await(() -> SmallGameSdk.getInstance().adParameter != null && !SPUtils.getInstance().getString("hs_token").isEmpty()
                && !SPUtils.getInstance().getString("small_token").isEmpty());
    }

    /**
     * Hears every callback of the SDK, in order.
     */
    public static class Events implements BannerAdCallBack, InfoFlownAdCallback, FullScreenVideoAdCallBack,
            InterstitialAdCallBack, RewardVideoAdCallBack, CallBack {
        /**
         * Each callback adds one entry, such as loaded, failed with its message, or suc with the
         * result. The copy-on-write list can be read while entries are added.
         */
        public final List<String> log = new CopyOnWriteArrayList<>();

        public void onAdLoaded() {
            log.add("loaded");
        }

        public void onAdFailed(String msg) {
            log.add("failed " + msg);
        }

        public void onAdShow() {
            log.add("shown");
        }

        public void onAdClosed() {
            log.add("closed");
        }

        public void onRewarded() {
            log.add("rewarded");
        }

        public void onSuc(String result) {
            log.add("suc " + result);
        }

        public void onFail(String msg) {
            log.add("fail " + msg);
        }

        public void onCancel() {
            log.add("cancel");
        }

        public void onDenied() {
            log.add("denied");
        }

        public void onOtherError(String msg) {
            log.add("other " + msg);
        }
    }
}
