/*
 * Sends a form POST through one shared OkHttp client. create fixes the url once, reading api_host
 * from meta-data when a context exists. execute posts params in insertion order, with the stored
 * hs_token as the token header. It hands the outcome to the callback through
 * HandlerHolder.handler.
 */
package sdk.game.core.net;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.realname.HandlerHolder;

import com.blankj.utilcode.util.SPUtils;
import com.telrotia.smallgamesdk.ContextProvider;

import gamesdk.base.util.common.SdkJsonUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A form POST to the platform server. The meta-data api_host, when the game sets it, takes the
 * place of the url's scheme, host and port.
 */
public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    public String url;
    public final Map<String, String> params = new LinkedHashMap<>();

    public interface HttpCallback {
        void onSuc(String result);

        void onFail(String msg);
    }

    public static HttpRequest create(String url) {
        HttpRequest request = new HttpRequest();
        Context context = ContextProvider.getContext();
        String apiHost = context == null ? null : SdkJsonUtil.getMetaData(context, "api_host");
        HttpUrl host = TextUtils.isEmpty(apiHost) ? null : HttpUrl.parse(apiHost);
        // Only scheme, host and port are swapped, and the url's path and query are kept. An empty
        // or unparsable api_host leaves url as given.
        request.url = host == null ? url : HttpUrl.parse(url).newBuilder().scheme(host.scheme())
                .host(host.host()).port(host.port()).build().toString();
        return request;
    }

    /**
     * Answers on the thread that calls this, through HandlerHolder's handler.
     */
    public void execute(final HttpCallback callback) {
        final Handler handler = HandlerHolder.handler;
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        // The token is read when execute runs, so a token stored afterwards is not sent with this
        // request.
        Request request = new Request.Builder().url(url).post(body.build())
                .header("token", SPUtils.getInstance().getString("hs_token")).build();
        enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFail(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a string here on OkHttp's thread before posting, because a
                // response body can be read only once.
                String result = response.body().string();
                handler.post(() -> {
                    if (response.isSuccessful()) {
                        callback.onSuc(result);
                    } else {
                        // Answers outside 2xx become onFail with the code and the body: a 500 with
                        // body error gives "500 error".
                        callback.onFail(response.code() + " " + result);
                    }
                });
            }
        });
    }

    public void enqueue(Request request, Callback callback) {
        CLIENT.newCall(request).enqueue(callback);
    }
}
