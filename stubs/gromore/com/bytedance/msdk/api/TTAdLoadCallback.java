/* Stand-in for GroMore's ad load callback (see TTMediationAdSdk). */
package com.bytedance.msdk.api;

public interface TTAdLoadCallback {
    void onAdLoaded();

    void onAdLoadFail(String msg);
}
