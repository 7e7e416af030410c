/*
 * A mutable description of one ad request: the activity, the code id, express mode and size, the
 * gravity and container the ad goes into, and the ad network. Every setter returns this, so a
 * config is built as one chained call, and loaders read it back through the getters.
 */
package com.telrotia.smallgamesdk.model;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdConfig {
    public enum SDK_TYPE {TOUTIAO}

    private Activity context;
    private String codeId;
    private boolean express;
    private int gravity;
    private FrameLayout adContainer;
    /**
     * The express size is in whatever units the caller chose; both ints stay 0 when never set.
     */
    private int expressW;
    private int expressH;
    private SDK_TYPE sdk_type;

    public Activity getContext() {
        return context;
    }

    /**
     * Returns this so calls can chain, for example new
     * AdConfig().setContext(activity).setCodeId(id).
     */
    public AdConfig setContext(Activity context) {
        this.context = context;
        return this;
    }

    public String getCodeId() {
        return codeId;
    }

    public AdConfig setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public AdConfig setExpress(boolean express) {
        this.express = express;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    public AdConfig setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public AdConfig setAdContainer(FrameLayout adContainer) {
        this.adContainer = adContainer;
        return this;
    }

    public int getExpressW() {
        return expressW;
    }

    public AdConfig setExpressW(int expressW) {
        this.expressW = expressW;
        return this;
    }

    public int getExpressH() {
        return expressH;
    }

    public AdConfig setExpressH(int expressH) {
        this.expressH = expressH;
        return this;
    }

    public AdConfig setSdk_type(SDK_TYPE sdk_type) {
        this.sdk_type = sdk_type;
        return this;
    }
}
