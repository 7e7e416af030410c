/*
 * A plain holder the game fills before init: two boolean switches and one callback for each ad
 * kind, each read back unchanged through its getter.
 */
package com.telrotia.smallgamesdk.model;

import com.telrotia.smallgamesdk.callback.BannerAdCallBack;
import com.telrotia.smallgamesdk.callback.FullScreenVideoAdCallBack;
import com.telrotia.smallgamesdk.callback.InfoFlownAdCallback;
import com.telrotia.smallgamesdk.callback.InterstitialAdCallBack;
import com.telrotia.smallgamesdk.callback.RewardVideoAdCallBack;

/**
 * What the game gives init: the emulator check, the debug host and the five ad callbacks.
 */
public class HsSdkConfig {
    /**
     * Both booleans default to false when never set.
     */
    private boolean checkEmulator;
    private boolean debug;
    /**
     * Each callback stays null until its setter runs, and the getter hands back the same object
     * that was set, with no copy.
     */
    private BannerAdCallBack bannerAdCallBack;
    private InfoFlownAdCallback infoFlowAdCallBack;
    private FullScreenVideoAdCallBack fullScreenVideoAdCallBack;
    private InterstitialAdCallBack interstitialAdCallBack;
    private RewardVideoAdCallBack rewardVideoAdCallBack;

    /**
     * Getters only return the field, so reading a value before it is set gives false or null.
     */
    public boolean isCheckEmulator() {
        return checkEmulator;
    }

    /**
     * These setters return void, unlike AdConfig's chained setters, so each must be called as its
     * own statement.
     */
    public void setCheckEmulator(boolean checkEmulator) {
        this.checkEmulator = checkEmulator;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public BannerAdCallBack getBannerAdCallBack() {
        return bannerAdCallBack;
    }

    public void setBannerAdCallBack(BannerAdCallBack bannerAdCallBack) {
        this.bannerAdCallBack = bannerAdCallBack;
    }

    public InfoFlownAdCallback getInfoFlowAdCallBack() {
        return infoFlowAdCallBack;
    }

    public void setInfoFlowAdCallBack(InfoFlownAdCallback infoFlowAdCallBack) {
        this.infoFlowAdCallBack = infoFlowAdCallBack;
    }

    public FullScreenVideoAdCallBack getFullScreenVideoAdCallBack() {
        return fullScreenVideoAdCallBack;
    }

    public void setFullScreenVideoAdCallBack(FullScreenVideoAdCallBack fullScreenVideoAdCallBack) {
        this.fullScreenVideoAdCallBack = fullScreenVideoAdCallBack;
    }

    public InterstitialAdCallBack getInterstitialAdCallBack() {
        return interstitialAdCallBack;
    }

    public void setInterstitialAdCallBack(InterstitialAdCallBack interstitialAdCallBack) {
        this.interstitialAdCallBack = interstitialAdCallBack;
    }

    public RewardVideoAdCallBack getRewardVideoAdCallBack() {
        return rewardVideoAdCallBack;
    }

    public void setRewardVideoAdCallBack(RewardVideoAdCallBack rewardVideoAdCallBack) {
        this.rewardVideoAdCallBack = rewardVideoAdCallBack;
    }
}
