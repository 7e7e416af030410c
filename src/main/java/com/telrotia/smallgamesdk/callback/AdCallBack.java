package com.telrotia.smallgamesdk.callback;

/**
 * What every ad callback hears; the loaders pass the ad SDK's events on through it.
 */
public interface AdCallBack {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShow();

    void onAdClosed();
}
