/*
 * Base for each ad kind. preload loads at once when the mediation SDK reports its config as
 * loaded. Otherwise it registers configCallback, so loadAd runs when the config arrives. The same
 * object is both the load callback and the ad listener, so load, show and close events come back
 * here. They update loaded and shown and are passed on to the game's AdCallBack. AdManager reads
 * enableShow before every show except the banner's.
 */
package gamesdk.platform.core.ad;

import android.widget.FrameLayout;

import com.bytedance.msdk.api.TTAdListener;
import com.bytedance.msdk.api.TTAdLoadCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.telrotia.smallgamesdk.callback.AdCallBack;
import com.telrotia.smallgamesdk.model.AdConfig;

/**
 * One kind of ad: it loads once GroMore has its config, and passes the ad's events on to the
 * game's callback.
 */
public abstract class AdLoader implements TTAdLoadCallback, TTAdListener {
    public final AdConfig config;
    public final AdCallBack callBack;
    /**
     * A method reference kept in a field, so the object registered with the SDK is this one
     * callback, which calls loadAd later.
     */
    public final TTSettingConfigCallback configCallback = this::loadAd;
    /**
     * Nothing in this class clears either flag, so after its first show a loader answers
     * enableShow with false from then on.
     */
    public boolean loaded;
    public boolean shown;

    AdLoader(AdConfig config, AdCallBack callBack) {
        this.config = config;
        this.callBack = callBack;
    }

    public abstract void loadAd();

    public void preload() {
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            TTMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * A loaded ad not yet shown.
     */
    public boolean enableShow() {
        return loaded && !shown;
    }

    FrameLayout.LayoutParams layoutParams() {
        return new FrameLayout.LayoutParams(config.getExpressW(), config.getExpressH(), config.getGravity());
    }

    @Override
    public void onAdLoaded() {
        loaded = true;
        callBack.onAdLoaded();
    }

    @Override
    public void onAdLoadFail(String msg) {
        callBack.onAdFailed(msg);
    }

    @Override
    public void onAdShow() {
        shown = true;
        callBack.onAdShow();
    }

    @Override
    public void onAdClosed() {
        callBack.onAdClosed();
    }
}
