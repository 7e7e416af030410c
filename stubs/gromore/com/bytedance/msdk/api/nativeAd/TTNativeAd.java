/* Stand-in for GroMore's feed ad (see TTMediationAdSdk): a blue block. */
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.TTBaseAd;

public class TTNativeAd extends TTBaseAd {
    public TTNativeAd(Activity activity, String codeId) {
        super(activity, codeId, 0xFF2196F3);
    }

    public View getExpressView() {
        return adView();
    }

    /**
     * Nothing plays in the stand-in, so nothing resumes.
     */
    public void resume() {
    }
}
