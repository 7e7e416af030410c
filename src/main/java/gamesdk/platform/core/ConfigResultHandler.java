/*
 * A main-thread Handler that turns the config text into an AdParameter and stores it on the SDK.
 */
package gamesdk.platform.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdParameter;

import gamesdk.base.util.common.SdkJsonUtil;

/**
 * Parses the GroMore config into the SDK's adParameter, on the main thread.
 */
public class ConfigResultHandler extends Handler {
    private final SmallGameSdk sdk;

    public ConfigResultHandler(SmallGameSdk sdk) {
        // Bound to the main looper, so the adParameter write below happens on the main thread.
        super(Looper.getMainLooper());
        this.sdk = sdk;
    }

    @Override
    public void handleMessage(Message msg) {
        HsLogUtil.d("GroMore配置：" + msg.obj);
        AdParameter adParameter = SdkJsonUtil.fromJson((String) msg.obj, AdParameter.class);
        // Text that Gson cannot parse leaves the previous adParameter in place.
        if (adParameter != null) {
            sdk.adParameter = adParameter;
        }
    }
}
