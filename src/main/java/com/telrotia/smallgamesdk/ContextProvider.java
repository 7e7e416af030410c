package com.telrotia.smallgamesdk;

import android.content.Context;

public class ContextProvider {
    /**
     * The context SDKPlatform holds since init.
     */
    public static Context getContext() {
        return SDKPlatform.getInstance().getContext();
    }
}
