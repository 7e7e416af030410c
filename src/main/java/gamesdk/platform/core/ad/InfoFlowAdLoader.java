/*
 * Loads one native ad and exposes it as a one-element list, which AdManager reads at index 0 when
 * showing.
 */
package gamesdk.platform.core.ad;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.telrotia.smallgamesdk.callback.InfoFlownAdCallback;
import com.telrotia.smallgamesdk.model.AdConfig;

import java.util.Collections;
import java.util.List;

public class InfoFlowAdLoader extends AdLoader {
    public List<TTNativeAd> nativeAds;
    /**
     * Holds the ad between loadAd and its load callback. nativeAds stays null until that callback
     * runs.
     */
    private TTNativeAd loading;

    public InfoFlowAdLoader(AdConfig config, InfoFlownAdCallback callBack) {
        super(config, callBack);
    }

    @Override
    public void loadAd() {
        loading = new TTNativeAd(config.getContext(), config.getCodeId());
        loading.loadAd(this);
    }

    @Override
    public void onAdLoaded() {
        nativeAds = Collections.singletonList(loading);
        super.onAdLoaded();
    }
}
