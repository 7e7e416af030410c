/*
 * Checks SDK start-up against the local platform server. It covers config and login tokens, token
 * refresh and fresh login, refusal of null arguments, the emulator check, device info, encrypted
 * keys and lifecycle reports.
 */
package com.telrotia.ttzlz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;

import com.blankj.utilcode.util.SPUtils;
import com.telrotia.smallgamesdk.model.AdParameter;

import gamesdk.platform.core.SmallGameSdk;
import gamesdk.platform.core.realname.db.SmallGameDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

public class InitTest extends GameTestBase {
    @Test
    public void initFetchesConfigLogsInOnceActivatedThenRefreshes() throws Exception {
        initAndWait();
        AdParameter ads = SmallGameSdk.getInstance().adParameter;
        // These values come from the platform server's ad configuration.
        assertEquals("100105", ads.getReward_video_ad_id().getValue());
        assertEquals("600", ads.getBanner_ad_id().getWidth());
        // The activation flag is awaited before init runs a second time.
        await(() -> SPUtils.getInstance().getBoolean("hs_activated"));
        String deviceToken = SPUtils.getInstance().getString("small_token");
        sdk.init(activity, config);
        // A second init on an activated device replaces small_token with a new one.
        await(() -> !SPUtils.getInstance().getString("small_token").equals(deviceToken));
        // After two inits the server has recorded exactly one activation report.
        assertEquals(1, Collections.frequency(platform.reports, "activation"));
    }

    @Test
    public void refusedRefreshLogsTheDeviceInAgain() throws Exception {
        // A token the server refuses; the test expects init to log in again and store a new one.
        SPUtils.getInstance().put("small_token", "stale");
        sdk.init(activity, config);
        await(() -> !SPUtils.getInstance().getString("small_token").equals("stale"));
    }

    @Test
    public void nullActivityOrConfigLeavesTheSdkUninitialised() {
        sdk.init(activity, null);
        sdk.init(null, config);
        // Either null argument leaves the SDK uninitialised. Lifecycle and ad calls then make no
        // request, and isEmulator throws.
        assertFalse(sdk.isInit);
        sdk.onResume();
        sdk.preloadRewardVideoAd();
        idle();
        assertEquals(0, platform.server.getRequestCount());
        assertThrows(RuntimeException.class, sdk::isEmulator);
    }

    @Test
    public void emulatorIsToldAndEndedWhenTheGameChecks() {
        sdk.init(activity, config);
        assertFalse(sdk.isEmulator());
        // An emulator-style build fingerprint; it is checked only with checkEmulator set, on the
        // following init.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        config.setCheckEmulator(true);
        sdk.init(activity, config);
        assertTrue(sdk.isEmulator());
        assertEquals("禁止模拟器运行，请在手机畅玩", ShadowToast.getTextOfLatestToast());
        // Running three seconds of looper time lets the delayed kill happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void deviceInfoHasIdsNetworkAndScreen() {
        sdk.init(activity, config);
        // With no active network the type is reported as other.
        assertEquals("other", sdk.getDeviceInfo().get("network"));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Map<String, String> info = sdk.getDeviceInfo();
        assertEquals("wifi", info.get("network"));
        assertEquals("robolectric", info.get("model"));
        // Screen width is the display width in pixels, as a string.
        assertEquals(String.valueOf(activity.getResources().getDisplayMetrics().widthPixels), info.get("screenWidth"));
    }

    @Test
    public void keysAreKeptEncryptedAndComeBackWhole() {
        sdk.init(activity, config);
        // The stored key differs from the plain text given, and getSmallKey decrypts it back
        // whole.
        assertNotEquals("YOUR_SMALL_KEY", SmallGameSdk.secretKey);
        assertEquals("YOUR_SMALL_KEY", sdk.getSmallKey());
        assertEquals(392, sdk.getSmallPublicKey().length());
        assertTrue(sdk.getSmallPublicKey().endsWith("IDAQAB"));
    }

    @Test
    public void lifecycleCountsOnlineTimeReportsAndClosesUp() throws Exception {
        initAndWait();
        sdk.onResume();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        sdk.onPause();
        // Five seconds between resume and pause count as five seconds online.
        assertEquals(5, sdk.mSmallGameSdk.onlineTimer.seconds);
        sdk.onResume();
        // The default of true means this passes only if false was stored.
        assertFalse(SPUtils.getInstance().getBoolean("wechat_login", true));
        // Reports reach the server asynchronously, so they are awaited rather than asserted.
        await(() -> platform.reports.contains("pause") && Collections.frequency(platform.reports, "online_time") == 3);
        sdk.onDestroy();
        // The database helper is expected to exist after the lifecycle calls.
        assertNotNull(SmallGameDatabase.helper);
    }
}
