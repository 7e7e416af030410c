/*
 * An OkHttp callback for the config request. It runs on OkHttp's thread, so it reads the body
 * there and posts it as message 0 to the handler, which runs on the main thread.
 */
package gamesdk.platform.core;

import com.telrotia.smallgamesdk.comm.HsLogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands the GroMore config body to the main thread's ConfigResultHandler.
 */
public class ConfigRequestCallback implements Callback {
    private final ConfigResultHandler handler;

    public ConfigRequestCallback(SmallGameSdk sdk, ConfigResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed request only logs, and no message reaches the handler.
        HsLogUtil.w("GroMore配置请求失败：" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read once, before the success check, because it can be consumed only once
        // and both branches use it.
        String body = response.body().string();
        if (response.isSuccessful()) {
            handler.obtainMessage(0, body).sendToTarget();
        } else {
            HsLogUtil.w("GroMore配置请求失败：" + response.code() + " " + body);
        }
    }
}
