/*
 * Tests each ad flow end to end under Robolectric. Each test initialises against the local
 * platform server and preloads one ad kind. It then runs the main looper and checks the container,
 * the enableShow answers and the order of the callbacks the game gets.
 */
package com.telrotia.ttzlz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.telrotia.smallgamesdk.model.AdConfiguration;

import gamesdk.platform.core.SmallGameSdk;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class AdsTest extends GameTestBase {

    @Test
    public void bannerLoadsHiddenThenShowsAndHides() throws Exception {
        initAndWait();
        sdk.preloadBannerAd(new AdConfiguration(Gravity.BOTTOM, container));
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(sdk.enableShowBannerAd());
        sdk.showBannerAd();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertFalse(sdk.enableShowBannerAd());
        sdk.hideBannerAd();
        idle();
        assertEquals(View.GONE, container.getVisibility());
        // Showing and hiding a banner send no callbacks; only its load is logged.
        assertEquals(List.of("loaded"), events.log);
    }

    @Test
    public void feedAdGoesIntoTheContainerAndOut() throws Exception {
        initAndWait();
        sdk.preloadInfoFlownAd(new AdConfiguration(Gravity.CENTER, container));
        idle();
        assertTrue(sdk.enableShowInfoFlowAd());
        sdk.showInfoFlownAd();
        idle();
        assertEquals(1, container.getChildCount());
        sdk.hideInfoFlownAd();
        idle();
        // Hiding the feed ad takes its view back out of the container.
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("loaded", "shown"), events.log);
    }

    @Test
    public void fullScreenAdShowsOnce() throws Exception {
        initAndWait();
        sdk.preloadFullScreenAd();
        idle();
        assertTrue(sdk.enableShowFullAd());
        sdk.showFullScreenAd();
        idle();
        // False after one show, because onAdShow set shown and nothing clears it.
        assertFalse(sdk.enableShowFullAd());
        assertEquals(List.of("loaded", "shown", "closed"), events.log);
    }

    @Test
    public void interstitialAdShows() throws Exception {
        initAndWait();
        sdk.preloadInsertAd();
        idle();
        assertTrue(sdk.enableShowInsertAd());
        sdk.showInsertTableAd();
        idle();
        assertEquals(List.of("loaded", "shown", "closed"), events.log);
    }

    @Test
    public void rewardAdShowsAndRewards() throws Exception {
        initAndWait();
        sdk.preloadRewardVideoAd();
        idle();
        assertTrue(sdk.enableShowRewardAd());
        sdk.showRewardAd();
        idle();
        // The reward arrives between the show and the close.
        assertEquals(List.of("loaded", "shown", "rewarded", "closed"), events.log);
    }

    @Test
    public void adsWaitForTheGroMoreConfig() throws Exception {
        // With the config marked as not loaded, preload registers configCallback instead of
        // loading.
        ReflectionHelpers.setStaticField(TTMediationAdSdk.class, "configLoaded", false);
        sdk.init(activity, config);
        // Waits only for the ad parameters, not for the login tokens.
        await(() -> SmallGameSdk.getInstance().adParameter != null);
        sdk.preloadRewardVideoAd();
        sdk.preloadFullScreenAd();
        idle();
        assertFalse(sdk.enableShowRewardAd());
        sdk.adInit(activity);
        // No idle comes before this assert, so both ads are expected to be loaded by the time
        // adInit returns.
        assertTrue(sdk.enableShowRewardAd() && sdk.enableShowFullAd());
    }

    @Test
    public void emptyCodeIdFailsAndMissingCallbackThrows() throws Exception {
        // An empty game_id leads to an empty code id. The load fails and the later show does
        // nothing, so only the failure is logged.
        setMetaData("game_id", "");
        initAndWait();
        sdk.preloadRewardVideoAd();
        idle();
        sdk.showRewardAd();
        idle();
        assertEquals(List.of("failed code id is empty"), events.log);
        config.setInterstitialAdCallBack(null);
        sdk.preloadInsertAd();
        // The exception comes from idle, not from preloadInsertAd, so it is raised in work posted
        // to the main looper.
        assertThrows(IllegalArgumentException.class, GameTestBase::idle);
    }
}
