/*
 * Loads a rewarded video ad. Besides the shared load, show and close events, it passes the reward
 * verification on to the game as onRewarded.
 */
package gamesdk.platform.core.ad;

import com.bytedance.msdk.api.reward.TTRewardAd;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;
import com.telrotia.smallgamesdk.model.AdConfig;

public class RewardAdLoader extends AdLoader {
    public TTRewardAd rewardAd;

    public RewardAdLoader(AdConfig config, RewardVideoAdCallBack callBack) {
        super(config, callBack);
    }

    @Override
    public void loadAd() {
        rewardAd = new TTRewardAd(config.getContext(), config.getCodeId());
        rewardAd.loadAd(this);
    }

    /**
     * The cast holds because the constructor accepts only a RewardVideoAdCallBack.
     */
    @Override
    public void onRewardVerify() {
        ((RewardVideoAdCallBack) callBack).onRewarded();
    }
}
