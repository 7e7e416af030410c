/*
 * A Runnable that, when run, creates a fresh interstitial loader for the config and callback,
 * stores it in AdManager and preloads it.
 */
package gamesdk.platform.core;

import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.model.AdConfig;

import gamesdk.platform.core.ad.AdManager;
import gamesdk.platform.core.ad.InterstitialAdLoader;

public class InterstitialAdTask implements Runnable {
    private final AdConfig config;
    private final InterstitialAdCallBack callBack;

    public InterstitialAdTask(SmallGameSdk sdk, AdConfig config, InterstitialAdCallBack callBack) {
        this.config = config;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        // Each run drops the previous interstitial loader from AdManager.
        AdManager.getInstance().interstitialAdLoader = new InterstitialAdLoader(config, callBack);
        AdManager.getInstance().interstitialAdLoader.preload();
    }
}
