/*
 * Callbacks for rewarded video ads: the four AdCallBack events plus onRewarded.
 */
package com.telrotia.smallgamesdk.callback;

public interface RewardVideoAdCallBack extends AdCallBack {
    void onRewarded();
}
