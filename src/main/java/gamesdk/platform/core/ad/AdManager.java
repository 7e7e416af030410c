/*
 * Eager singleton holding one public loader per ad kind. Every check tests its field for null
 * first, so asking before anything assigns a loader returns false rather than throwing. Each show
 * runs only when its check passes. The full-screen, interstitial and reward ads are shown with
 * their own loader as listener, so their show and close events reach that loader's flags and the
 * game's callback.
 */
package gamesdk.platform.core.ad;

import android.app.Activity;
import android.view.View;

/**
 * The ad loaders of the game; a show does nothing unless its ad is loaded and not yet shown.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    public BannerAdLoader bannerAdLoader;
    public InfoFlowAdLoader infoFlowAdLoader;
    public FullScreenAdLoader fullScreenAdLoader;
    public InterstitialAdLoader interstitialAdLoader;
    public RewardAdLoader rewardAdLoader;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * The banner counts as shown while its container is visible.
     */
    public boolean enableShowBannerAd() {
        // BannerAdLoader leaves the container GONE after loading, so this is true while the banner
        // waits and false once the game makes it visible.
        return bannerAdLoader != null && bannerAdLoader.adView != null
                && bannerAdLoader.adContainer.getVisibility() != View.VISIBLE;
    }

    public boolean enableShowInfoFlowAd() {
        return infoFlowAdLoader != null && infoFlowAdLoader.enableShow();
    }

    public boolean enableShowFullAd() {
        return fullScreenAdLoader != null && fullScreenAdLoader.enableShow();
    }

    public boolean enableShowInsertAd() {
        return interstitialAdLoader != null && interstitialAdLoader.enableShow();
    }

    public boolean enableShowRewardAd() {
        return rewardAdLoader != null && rewardAdLoader.enableShow();
    }

    public void showInfoFlowAd(Activity activity) {
        if (enableShowInfoFlowAd()) {
            // The feed ad has no show call of its own: the first native ad's express view is added
            // with the config's size and gravity, and onAdShow is called directly to set shown and
            // tell the game.
            infoFlowAdLoader.config.getAdContainer().addView(infoFlowAdLoader.nativeAds.get(0).getExpressView(),
                    infoFlowAdLoader.layoutParams());
            infoFlowAdLoader.onAdShow();
        }
    }

    public void showFullScreenAd(Activity activity) {
        if (enableShowFullAd()) {
            fullScreenAdLoader.fullVideoAd.showAd(activity, fullScreenAdLoader);
        }
    }

    public void showInsertAd(Activity activity) {
        if (enableShowInsertAd()) {
            // InterstitialAdLoader extends FullScreenAdLoader, so this is a full-screen video too.
            interstitialAdLoader.fullVideoAd.showAd(activity, interstitialAdLoader);
        }
    }

    public void showRewardAd(Activity activity) {
        if (enableShowRewardAd()) {
            rewardAdLoader.rewardAd.showAd(activity, rewardAdLoader);
        }
    }
}
