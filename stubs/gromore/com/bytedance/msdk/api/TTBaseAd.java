/*
 * Stand-in for what GroMore's ads share (see TTMediationAdSdk): loads when the code id is not
 * empty, gives a plain solid-colour view, and "shows" by telling the listener shown (rewarded for
 * a reward ad) and closed.
 */
package com.bytedance.msdk.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.msdk.api.reward.TTRewardAd;

public abstract class TTBaseAd {
    protected final Activity activity;
    protected final String codeId;
    private final int color;
    private View view;

    protected TTBaseAd(Activity activity, String codeId, int color) {
        this.activity = activity;
        this.codeId = codeId;
        this.color = color;
    }

    public void loadAd(TTAdLoadCallback callback) {
        if (TextUtils.isEmpty(codeId)) {
            callback.onAdLoadFail("code id is empty");
        } else {
            callback.onAdLoaded();
        }
    }

    protected View adView() {
        if (view == null) {
            view = new View(activity);
            view.setBackgroundColor(color);
        }
        return view;
    }

    public void showAd(Activity activity, TTAdListener listener) {
        listener.onAdShow();
        if (this instanceof TTRewardAd) {
            listener.onRewardVerify();
        }
        listener.onAdClosed();
    }

    public void destroy() {
        view = null;
    }
}
