/* Stand-in for GroMore's banner ad (see TTMediationAdSdk): an orange block. */
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.TTBaseAd;

public class TTBannerViewAd extends TTBaseAd {
    public TTBannerViewAd(Activity activity, String codeId) {
        super(activity, codeId, 0xFFFF9800);
    }

    public View getBannerView() {
        return adView();
    }
}
