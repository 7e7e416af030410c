/* Stand-in for GroMore's full-screen video and interstitial ad (see TTMediationAdSdk). */
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.TTBaseAd;

public class TTFullVideoAd extends TTBaseAd {
    public TTFullVideoAd(Activity activity, String codeId) {
        super(activity, codeId, 0xFF000000);
    }
}
