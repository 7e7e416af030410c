/*
 * Runs one session of SDK calls and prints what each returns or calls back. The session covers
 * init and the stored tokens, a banner and a reward ad, and device info. It then answers a WeChat
 * login through the entry activity, fills in and submits the real-name form, and reads the minor
 * status. Its only checks are the waits, which fail after ten seconds.
 */
package com.telrotia.ttzlz;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Gravity;

import app.realname.RealNameChecker;

import com.blankj.utilcode.util.SPUtils;
import com.telrotia.smallgamesdk.model.AdConfiguration;
import com.telrotia.ttzlz.wxapi.HsWXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import dialog.fragment.MinorDialog;
import dialog.fragment.RealNameDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * The example game (README): a game's calls to the SDK on a device under Robolectric, against the
 * stand-in platform server on this machine. It prints what each call returns or calls back, with
 * the SDK's log.
 */
public class ExampleGame extends GameTestBase {
    @Test
    public void play() throws Exception {
        // Sends Android log output to standard output, so the SDK's log appears between the
        // printed lines.
        ShadowLog.stream = System.out;
        initAndWait();
        print("init: small_token=" + SPUtils.getInstance().getString("small_token") + " hs_token="
                + SPUtils.getInstance().getString("hs_token") + " banner id="
                + sdk.mSmallGameSdk.adParameter.getBanner_ad_id().getValue());

        sdk.preloadBannerAd(new AdConfiguration(Gravity.BOTTOM, container));
        idle();
        sdk.showBannerAd();
        idle();
        print("banner: " + events.log + " in container=" + container.getChildCount() + " visible="
                + container.isShown());
        sdk.preloadRewardVideoAd();
        idle();
        sdk.showRewardAd();
        idle();
        print("reward: " + events.log);
        print("device info: " + sdk.getDeviceInfo());

        // Lists WeChat as installed before the login call; the activity that call starts is then
        // read from the shadow.
        installWeChat();
        sdk.weChatLogin(events);
        print("weChatLogin sent to " + shadowOf(activity).getNextStartedActivity().getComponent());
        SendAuth.Resp reply = new SendAuth.Resp();
        reply.code = "example-auth-code";
        // Plays WeChat's answer by handing an auth response with a code to the entry activity,
        // then waits for the game callback.
        Robolectric.buildActivity(HsWXEntryActivity.class).setup().get().onResp(reply);
        await(() -> !events.log.isEmpty());
        print("WeChat reply: " + events.log + " small_token=" + SPUtils.getInstance().getString("small_token"));

        RealNameChecker.queryRealNameInfo(true);
        await(() -> activity.getFragmentManager().findFragmentByTag("RealNameDialog") != null);
        idle();
        RealNameDialog form = (RealNameDialog) activity.getFragmentManager().findFragmentByTag("RealNameDialog");
        print("queryRealNameInfo shows: " + shadowOf((AlertDialog) form.getDialog()).getTitle());
        form.name.setText("张小明");
        form.idCard.setText("110101201603071237");
        ((AlertDialog) form.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Ends once submitting the form through its positive button has removed the dialog
        // fragment.
        await(() -> !form.isAdded());
        print("real name submitted, dialog closed");
        RealNameChecker.getMinorInfo();
        await(() -> RealNameChecker.minorInfo != null);
        idle();
        // MinorDialog's message is printed only when the dialog was shown for this status.
        print("getMinorInfo: status=" + RealNameChecker.minorInfo.getStatus()
                + (MinorDialog.shown ? " shows: " + MinorDialog.getInstance().message : ""));
    }

    private void print(String line) {
        System.out.println("== " + line);
        // Clearing after each line limits the next printed event list to that step.
        events.log.clear();
    }
}
