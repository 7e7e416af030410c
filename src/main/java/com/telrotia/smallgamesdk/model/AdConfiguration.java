package com.telrotia.smallgamesdk.model;

import android.widget.FrameLayout;

/**
 * Where the game wants a banner or feed ad: the container it gives and the gravity inside it.
 */
public class AdConfiguration {
    private final int gravity;
    private final FrameLayout adContainer;

    public AdConfiguration(int gravity, FrameLayout adContainer) {
        this.gravity = gravity;
        this.adContainer = adContainer;
    }

    public int getGravity() {
        return gravity;
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }
}
