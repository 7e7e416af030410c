/* Stand-in for GroMore's show listener of full-screen, interstitial and reward ads (see TTMediationAdSdk). */
package com.bytedance.msdk.api;

public interface TTAdListener {
    void onAdShow();

    void onAdClosed();

    default void onRewardVerify() {
    }
}
