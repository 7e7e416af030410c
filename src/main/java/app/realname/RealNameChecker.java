/*
 * Runs the real-name and minor-protection checks as a chain of server requests, where each
 * callback decides the next step. queryRealNameInfo fetches the ID-card config. Status 1 starts
 * the no-ID-card alert chain through RecheckCallback and DelayedRecheckCallback, which can end in
 * queryRealNameStatus showing the real-name dialog. Status 2 shows an under-18 notice when
 * canCancel is set. getMinorInfo shows, hides or schedules the minor dialog and polls itself again
 * while the server returns a positive next time. The last parsed responses stay in static fields,
 * and every dialog is added through the current activity's fragment manager.
 */
package app.realname;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.telrotia.smallgamesdk.ContextProvider;
import com.telrotia.smallgamesdk.SDKPlatform;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.comm.HsRouter;
import com.telrotia.smallgamesdk.model.MinorInfo;
import com.telrotia.smallgamesdk.model.RealNameEntry;

import gamesdk.base.util.common.SdkJsonUtil;
import sdk.game.core.net.HttpRequest;
import dialog.fragment.ConfirmDialog;
import dialog.fragment.MessageDialog;
import dialog.fragment.MinorDialog;

public class RealNameChecker {
    /**
     * Incremented after it is logged, so the first call logs 0.
     */
    public static int count = 0;
    /**
     * Last parsed minor-protection response. The delayed dialog task reads it only when it runs,
     * so a newer poll can change the message it shows.
     */
    public static MinorInfo minorInfo = null;
    /**
     * Last parsed ID-card config, replaced on each successful queryRealNameInfo.
     */
    public static RealNameEntry realNameEntry = null;

    public static void queryRealNameInfo(final boolean canCancel) {
        HsLogUtil.d("第几次调用获取实名认证方法：" + count++);
        HsLogUtil.d("弹窗时机钱包");
        HttpRequest.create(HsRouter.getUrl(HsRouter.Cmd.GETIDCARDCONFIGBYAPP)).execute(new HttpRequest.HttpCallback() {
            @Override
            public void onSuc(String json) {
                realNameEntry = SdkJsonUtil.fromJson(json, RealNameEntry.class);
                RealNameEntry.RealStatusBean realStatus = realNameEntry.getRealStatus();
                // Status 1 asks the server whether the no-ID-card alert is due. Statuses other
                // than 1 and 2 do nothing.
                if (realStatus.getStatus() == 1) {
                    // 查询要不要弹二次确认
                    HttpRequest request = HttpRequest.create(HsRouter.getUrl(HsRouter.Cmd.GETNOIDCARDALERTTIME));
                    request.params.put("isApp", "1");
                    request.execute(new RecheckCallback());
                } else if (realStatus.getStatus() == 2) {
                    // canCancel only gates this notice; status 1 ignores it.
                    if (canCancel) {
                        FragmentManager fm = SDKPlatform.getInstance().getActivity().getFragmentManager();
                        MessageDialog messageDialog = new MessageDialog();
                        messageDialog.listener = new MessageDialog.ButtonListener() {
                        };
                        Bundle bundle = new Bundle();
                        bundle.putString("text", "您的身份信息不满18岁，将被列入防沉迷系统中。");
                        bundle.putBoolean("cancel", true);
                        // Back presses and outside touches cannot dismiss the notice.
                        messageDialog.setCancelable(false);
                        messageDialog.setArguments(bundle);
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.add(messageDialog, "");
                        // commitAllowingStateLoss adds the dialog even after the activity has
                        // saved its state, where commit would throw, but the addition may be lost
                        // on restore.
                        ft.commitAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // A failure only shows a toast; no retry is scheduled.
                ToastUtils.showShort(msg);
            }
        });

    }

    /**
     * alertType becomes the real-name dialog's cancel flag; both callbacks here pass true.
     */
    public static void queryRealNameStatus(boolean alertType) {
        HttpRequest request = HttpRequest.create(HsRouter.getUrl(HsRouter.Cmd.GET_REALNAME_STATUS));
        String channelId = SdkJsonUtil.getMetaData(ContextProvider.getContext(), "mid");
        // A missing "mid" meta-data value is still sent, as an empty channel id.
        if (channelId == null) {
            channelId = "";
        }
        request.params.put("channel_id", channelId);
        request.execute(new RealNameStatusCallback(alertType));
    }

    public static void getMinorInfo() {
        HttpRequest request = HttpRequest.create(HsRouter.getUrl(HsRouter.Cmd.GET_MINOR_ALERT));
        request.params.put("type", "1");
        request.execute(new HttpRequest.HttpCallback() {
            @Override
            public void onSuc(String json) {
                HsLogUtil.d("--------获取未成年人信息" + json);
                minorInfo = SdkJsonUtil.fromJson(json, MinorInfo.class);

                int status = minorInfo.getStatus();
                int type = minorInfo.getType();
                // Status 0 closes any open minor dialog. For type 1 it then shows the end-of-play
                // dialog endTime seconds later, so endTime 300 waits 300000 ms.
                if (status == 0) {
                    try {
                        // Dismiss errors are caught and logged, so the scheduling below still
                        // runs.
                        if (MinorDialog.shown) {
                            MinorDialog.getInstance().dismissAllowingStateLoss();
                        } else {
                            HsLogUtil.d("当前弹窗未显示，不处理");
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                        HsLogUtil.d(e.getMessage());
                    }
                    if (type == 1) {
                        //防沉迷提醒
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 去除重复弹窗
                                if (MinorDialog.shown) {
                                    return;
                                }
                                // Set before the fragment is added, so a later poll or timer skips
                                // a second dialog.
                                MinorDialog.shown = true;
                                MinorDialog minorDialog = MinorDialog.getInstance();
                                minorDialog.message = minorInfo.getGame_end_msg();
                                FragmentManager fm = SDKPlatform.getInstance().getActivity().getFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                ft.add(minorDialog, "MinorDiagFragmentWin");
                                ft.commitAllowingStateLoss();
                            }
                        }, minorInfo.getEndTime() * 1000L);
                    }
                } else if (status == 1 && !MinorDialog.shown) {
                    // 去除重复弹窗; a dialog already showing still lets the poll below go on
                    MinorDialog.shown = true;
                    // Status 1 shows the not-allowed-to-play message at once, using the instance
                    // getInstance returns.
                    MinorDialog minorDialog = MinorDialog.getInstance();
                    minorDialog.message = minorInfo.getNot_game_msg();
                    FragmentManager fm = SDKPlatform.getInstance().getActivity().getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(minorDialog, "MinorDiagFragmentWin");
                    ft.commitAllowingStateLoss();
                } else if (status == 2) {
                    // 提示防沉迷
                    boolean isFirst = SPUtils.getInstance().getBoolean("isFirst", true);
                    if (isFirst) {
                        ConfirmDialog.show(SDKPlatform.getInstance().getActivity().getFragmentManager(), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(ConfirmDialog dialog) {
                                dialog.dismiss();
                            }
                        }, "合理安排游戏时间，享受健康生活。建议您适当地休息休息眼睛，活动下身体，再次上线进行游戏！在畅享游戏的同时，也要注意劳逸结合哦");
                        // Written right after show rather than in onConfirm, so the reminder
                        // counts as seen even if it is never confirmed.
                        SPUtils.getInstance().put("isFirst", false);
                    }
                }
                // Polls again whatever the status was: nextTime 60 calls getMinorInfo after 60000
                // ms, and a nextTime of zero or less ends the loop.
                if (minorInfo.getNextTime() > 0) {
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getMinorInfo();
                        }
                    }, minorInfo.getNextTime() * 1000L);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Starts the repeating alert check: DelayedRecheckCallback reissues this call one minute after
     * each answer other than "0".
     */
    public static void scheduleNoIdCardAlert() {
        HttpRequest request = HttpRequest.create(HsRouter.getUrl(HsRouter.Cmd.GETNOIDCARDALERTTIME));
        request.params.put("isApp", "1");
        request.execute(new DelayedRecheckCallback());
    }
}
