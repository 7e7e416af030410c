/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no reachable registry
 * serves: only the members this SDK calls. initialize() has the config at once and tells the
 * registered config callbacks; an ad "loads" when its code id is not empty (TTBaseAd).
 */
package com.bytedance.msdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {
    private static boolean configLoaded;
    private static final List<TTSettingConfigCallback> CALLBACKS = new ArrayList<>();

    public static void initialize(Context context, String appId) {
        configLoaded = true;
        for (TTSettingConfigCallback callback : new ArrayList<>(CALLBACKS)) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        CALLBACKS.add(callback);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }
}
