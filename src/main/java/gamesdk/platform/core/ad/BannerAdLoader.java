/*
 * Loads a banner view and, once it is loaded, places it alone in the game's container and hides
 * that container. AdManager treats the banner as showable while the container stays hidden.
 */
package gamesdk.platform.core.ad;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.telrotia.smallgamesdk.callback.BannerAdCallBack;
import com.telrotia.smallgamesdk.model.AdConfig;

/**
 * Puts the loaded banner into the game's container, hidden until the game shows it.
 */
public class BannerAdLoader extends AdLoader {
    public TTBannerViewAd bannerViewAd;
    public FrameLayout adContainer;
    public View adView;

    public BannerAdLoader(AdConfig config, BannerAdCallBack callBack) {
        super(config, callBack);
    }

    @Override
    public void loadAd() {
        bannerViewAd = new TTBannerViewAd(config.getContext(), config.getCodeId());
        bannerViewAd.loadAd(this);
    }

    @Override
    public void onAdLoaded() {
        adContainer = config.getAdContainer();
        adView = bannerViewAd.getBannerView();
        // Clearing first keeps the container at one child even if a banner loads again.
        adContainer.removeAllViews();
        adContainer.addView(adView, layoutParams());
        adContainer.setVisibility(View.GONE);
        // Called last, so the game hears loaded only after the view is in place.
        super.onAdLoaded();
    }
}
