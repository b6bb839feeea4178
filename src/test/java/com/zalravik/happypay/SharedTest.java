/*
 * Tests of the behaviour every request shares. A DialogCallback request shows a ProgressDialog
 * reading "请求数据中..." and closes it when the answer comes, even with two requests running at once.
 * A code 500 from the gateway clears the stored token and shows a re-login alert whose button
 * opens LoginActivity. Other refusals, such as 201, close the dialog and keep the session.
 */
package com.zalravik.happypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.zalravik.happypay.activity.ActivityApply;
import com.zalravik.happypay.activity.ActivityReal;
import com.zalravik.happypay.common.SPUtils;
import com.zalravik.happypay.config.ApiUtils;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The progress dialog of DialogCallback, and the re-login prompt when the gateway ends the session (code 500). */
public class SharedTest extends AppTest {

    @Test
    public void j42_progressDialog() {
        loginAs(MERCHANT_TOKEN);
        ActivityApply apply = Robolectric.buildActivity(ActivityApply.class).setup().get();
        pass(1100);
        apply.findViewById(R.id.btnSure).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertTrue(progress.isShowing());
        // texts gathers the dialog window's TextView texts, which must include the loading
        // message.
        assertTrue(texts(progress.getWindow().getDecorView()).contains("请求数据中..."));
        waitFor(() -> !progress.isShowing());
        MineTest.waitAlert(this, "申请已提交，工作人员将尽快与您联系");

        // Two requests at once: each closes its own dialog.
        ApiUtils.getOpenIdStatus(apply, null);
        // Both calls run at the same time; the wait below passes only when no ProgressDialog is
        // left showing, so neither dialog may be left open.
        ApiUtils.getOpenIdStatus(apply, null);
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void j43_reloginPrompt() {
        loginAs("token-unknown");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog prompt = MineTest.waitAlert(this, "请重新登录!");
        // The token is cleared in memory and in the stored preferences. The default "x" shows that
        // the stored value is really an empty string and not missing.
        assertEquals("", AppStore.token);
        assertEquals("", SPUtils.getStringData(RuntimeEnvironment.getApplication(), "token", "x"));
        tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        MineTest.started(this, main, LoginActivity.class);
    }

    /** Only code 500 means the session is over: another refusal (201, no card yet) leaves the user where they are. */
    @Test
    public void sessionOverOnlyOn500() {
        loginAs(NEW_USER_TOKEN);
        ActivityReal real = Robolectric.buildActivity(ActivityReal.class).setup().get();
        // The card lookup for a new user is refused with 201, yet its progress dialog still
        // closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The extra 500 ms leaves time for any late alert before checking that none is showing.
        pass(500);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("", ((TextView) real.findViewById(R.id.etBankNum)).getText().toString());
        // The token is kept, so the session is still open.
        assertEquals(NEW_USER_TOKEN, AppStore.token);

        loginAs("token-unknown");
        ActivityReal expired = Robolectric.buildActivity(ActivityReal.class).setup().get();
        tap(MineTest.waitAlert(this, "请重新登录!").getButton(DialogInterface.BUTTON_POSITIVE));
        MineTest.started(this, expired, LoginActivity.class);
    }
}
