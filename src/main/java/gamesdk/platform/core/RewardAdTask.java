/*
 * A Runnable that, when run, builds a new rewarded-video loader, stores it in AdManager and
 * preloads it.
 */
package gamesdk.platform.core;

import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;
import com.telrotia.smallgamesdk.model.AdConfig;

import gamesdk.platform.core.ad.AdManager;
import gamesdk.platform.core.ad.RewardAdLoader;

public class RewardAdTask implements Runnable {
    private final AdConfig config;
    private final RewardVideoAdCallBack callBack;

    public RewardAdTask(SmallGameSdk sdk, AdConfig config, RewardVideoAdCallBack callBack) {
        this.config = config;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        // Each run discards the previous rewarded loader that AdManager holds.
        AdManager.getInstance().rewardAdLoader = new RewardAdLoader(config, callBack);
        AdManager.getInstance().rewardAdLoader.preload();
    }
}
