/*
 * Turns a real-name status response into the real-name dialog. The JSON fields "status" and "info"
 * choose its title and body, and the flag given at construction is passed through with them.
 */
package app.realname;

import com.telrotia.smallgamesdk.SDKPlatform;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.game.core.net.HttpRequest;
import dialog.fragment.RealNameDialog;
import dialog.callback.DialogListener;

public final class RealNameStatusCallback implements HttpRequest.HttpCallback {
    public final boolean allowCancel;

    public RealNameStatusCallback(boolean allowCancel) {
        this.allowCancel = allowCancel;
    }

    @Override
    public void onSuc(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws JSONException if either key is missing, and the catch then skips
            // the dialog.
            String status = jsonObject.getString("status");
            String info = jsonObject.getString("info");
            String content;
            String title;
            // Status "0" uses fixed texts; any other status shows the server's info as the body.
            if (status.equals("0")) {
                content = "如填写的实名认证信息有误，则需要重新认证";
                title = "依国家规定，网络游戏用户需使用有效身份证件进行实名认证，为保证流畅游戏体验，享受健康游戏生活，请您完成实名认证。";
            } else {
                title = "【重要】根据国家规定，网络游戏用户必须填写正确的实名认证信息。";
                content = info;
            }
            RealNameDialog.show(SDKPlatform.getInstance().getActivity().getFragmentManager(),
                    title, content, allowCancel, new DialogListener() {
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(String msg) {
    }
}
