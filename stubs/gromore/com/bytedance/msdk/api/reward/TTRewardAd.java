/* Stand-in for GroMore's reward video ad (see TTMediationAdSdk). */
package com.bytedance.msdk.api.reward;

import android.app.Activity;

import com.bytedance.msdk.api.TTBaseAd;

public class TTRewardAd extends TTBaseAd {
    public TTRewardAd(Activity activity, String codeId) {
        super(activity, codeId, 0xFF000000);
    }
}
