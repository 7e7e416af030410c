/*
 * Loads a full-screen video ad for the config's code id. AdManager shows it with this loader as
 * listener, so its show and close events set shown and reach the game.
 */
package gamesdk.platform.core.ad;

import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.telrotia.smallgamesdk.callback.AdCallBack;
import com.telrotia.smallgamesdk.model.AdConfig;

public class FullScreenAdLoader extends AdLoader {
    public TTFullVideoAd fullVideoAd;

    public FullScreenAdLoader(AdConfig config, AdCallBack callBack) {
        super(config, callBack);
    }

    @Override
    public void loadAd() {
        fullVideoAd = new TTFullVideoAd(config.getContext(), config.getCodeId());
        fullVideoAd.loadAd(this);
    }
}
