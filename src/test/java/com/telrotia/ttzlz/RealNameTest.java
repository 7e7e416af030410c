/*
 * Drives RealNameChecker's real-name and anti-addiction checks through the dialogs they show, with
 * all timing taken from Robolectric's main looper. The helpers chain together: form() waits for
 * the fragment tagged "RealNameDialog", shown() reads the AlertDialog behind a fragment, submit()
 * fills the form and presses its positive button, and later() moves the looper clock forward so
 * scheduled work can fire. Two tests start with initAndWait(); the other two call sdk.init and
 * then script() with the strings their assertions expect back, in order.
 */
package com.telrotia.ttzlz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import app.realname.RealNameChecker;

import com.blankj.utilcode.util.SPUtils;

import dialog.fragment.MinorDialog;
import dialog.fragment.RealNameDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RealNameTest extends GameTestBase {
    private RealNameDialog form() throws Exception {
        await(() -> activity.getFragmentManager().findFragmentByTag("RealNameDialog") != null);
        // idle() runs between finding the fragment and returning it because every caller goes
        // straight to getDialog() and its buttons.
        idle();
        return (RealNameDialog) activity.getFragmentManager().findFragmentByTag("RealNameDialog");
    }

    private static ShadowAlertDialog shown(DialogFragment fragment) {
        return shadowOf((AlertDialog) fragment.getDialog());
    }

    private static void submit(RealNameDialog form, String idCard) {
        // The name is fixed, so the two tests that submit differ only in the ID number, and there
        // only in its last character.
        form.name.setText("张小明");
        form.idCard.setText(idCard);
        ((AlertDialog) form.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void unverifiedPlayerIsAskedForIdThenToldOfMinorRules() throws Exception {
        initAndWait();
        RealNameChecker.queryRealNameInfo(true);
        RealNameDialog form = form();
        assertEquals("如填写的实名认证信息有误，则需要重新认证", shown(form).getMessage());
        // The last character is a check character: for these first 17 digits the weighted sum in
        // PlatformServer.birthOf is 137, 137 % 11 = 5, and index 5 of "10X98765432" is '7', so
        // this ID is accepted with birth date 2016-03-07, and the later notice expects a player
        // under 18.
        submit(form, "110101201603071237");
        await(() -> !form.isAdded());
        RealNameChecker.queryRealNameInfo(true);
        await(() -> activity.getFragmentManager().findFragmentByTag("") != null);
        idle();
        assertEquals("您的身份信息不满18岁，将被列入防沉迷系统中。",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void refusedIdStaysOpenWithTheServersMessage() throws Exception {
        initAndWait();
        RealNameChecker.queryRealNameStatus(false);
        RealNameDialog form = form();
        // On the queryRealNameStatus(false) path the form shows no negative button, which is
        // checked before anything is submitted.
        assertEquals(View.GONE, ((AlertDialog) form.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // Same digits as the accepted ID but ending in '0' instead of the check character '7', so
        // the ID check fails and the submission is refused.
        submit(form, "110101201603071230");
        // The wait is on the message text because a refused submission keeps the same form and
        // only replaces its message; the next assertion confirms the form is still added.
        await(() -> "姓名或身份证号有误".contentEquals(shown(form).getMessage()));
        assertTrue(form.isAdded());
    }

    @Test
    public void noIdCardAlertPollsEachMinuteUntilTheServerAsks() throws Exception {
        sdk.init(activity, config);
        script("{\"realStatus\":{\"status\":1}}", "7", "7", "0", "{\"status\":\"1\",\"info\":\"请重新认证\"}", null);
        RealNameChecker.queryRealNameInfo(false);
        // Counting exactly three marks the point after which the remaining requests have to wait
        // for the clock.
        await(() -> scripted.getRequestCount() == 3);
        long start = SystemClock.uptimeMillis();
        // Ticking one second per check lets a delayed request fire as soon as it is due, so the
        // elapsed looper time measures the delay itself.
        await(() -> {
            later(1);
            return scripted.getRequestCount() >= 4;
        });
        // uptimeMillis follows the looper clock that idleFor advances, so this shows the fourth
        // request came no sooner than 60 seconds after the wait began.
        assertTrue(SystemClock.uptimeMillis() - start >= 60_000);
        // The fourth scripted entry's info text becomes the form's message.
        assertEquals("请重新认证", shown(form()).getMessage());
        RealNameChecker.queryRealNameInfo(false);
        await(() -> ShadowToast.shownToastCount() == 1);
        // The toast text is read from the message TextView in the toast's view, and the expected
        // text keeps its trailing space.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("500 ", toast.getText().toString());
    }

    @Test
    public void minorAlertShowsWaitsAndRemindsOnce() throws Exception {
        sdk.init(activity, config);
        script("{\"status\":1,\"not_game_msg\":\"A\",\"nextTime\":10}", "{\"status\":1,\"nextTime\":10}",
                "{\"status\":0,\"type\":1,\"endTime\":5,\"game_end_msg\":\"B\"}", "{\"status\":2}", "{\"status\":2,\"type\":7}");
        RealNameChecker.getMinorInfo();
        await(() -> MinorDialog.getInstance().getDialog() != null);
        // The first scripted entry's not_game_msg is the dialog's message.
        assertEquals("A", shown(MinorDialog.getInstance()).getMessage());
        // The clock moves one second at a time until MinorDialog.shown is cleared, so the test
        // does not pin the exact delay.
        await(() -> {
            later(1);
            return !MinorDialog.shown;
        });
        later(5);
        await(() -> MinorDialog.shown && MinorDialog.getInstance().getDialog() != null);
        assertEquals("B", shown(MinorDialog.getInstance()).getMessage());
        RealNameChecker.getMinorInfo();
        // The test waits on the stored "isFirst" flag turning false instead of on a dialog.
        await(() -> !SPUtils.getInstance().getBoolean("isFirst", true));
        RealNameChecker.getMinorInfo();
        await(() -> RealNameChecker.minorInfo.getType() == 7);
        // Across every dialog shown in the test, exactly one reminder starting with "合理安排游戏时间" may
        // appear, although another query follows the isFirst change.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> shadowOf((AlertDialog) d).getMessage()
                .toString().startsWith("合理安排游戏时间")).count());
        assertFalse(MinorDialog.getInstance().isCancelable());
    }
}
