/* Stand-in for GroMore's config callback (see TTMediationAdSdk). */
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
