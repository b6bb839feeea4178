/*
 * Drives the account screens under Robolectric against the gateway set up by the base class, and
 * asserts the toasts, started screens and saved preferences that each flow leaves behind. The
 * helpers build on one another. login() saves the privacy consent and waits for the captcha image.
 * type and text write and read fields by id. toastOf taps a view and waits until the toast count
 * grows, so a gateway reply can land first. next takes the next started intent and checks its
 * target class. Captcha answers and SMS codes are read back from the gateway, never guessed.
 */
package com.zalravik.happypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravik.happypay.activity.SetActivity;
import com.zalravik.happypay.activity.UppwdActivity;
import com.zalravik.happypay.activity.WebView2Activity;
import com.zalravik.happypay.common.SPUtils;
import com.zalravik.happypay.config.Api;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.login.LoginActivity;
import com.zalravik.happypay.login.RegistActivity;
import com.zalravik.happypay.login.ResetPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import analytics.Analytics;

/** The account: privacy consent, login, register, reset and change password, logout, exit (J6–J14). */
public class AccountTest extends AppTest {

    /**
     * Differs from PASSWORD, so the reset flow can show the old password failing and this one
     * succeeding afterwards.
     */
    private static final String NEW_PASSWORD = "b654321";

    /**
     * Robolectric's application for the current test; SPUtils reads and writes through it reach
     * the same preferences the screens use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The login screen, privacy terms already agreed, once its captcha image has arrived. */
    private LoginActivity login() {
        // Saving the consent flag first keeps the privacy dialog from covering the screen; j06
        // builds the screen without it to get that dialog.
        SPUtils.saveBoolean(app, "xieyi", true);
        // setup() runs create, start and resume; the captcha comes from the gateway, so the screen
        // is returned only once its image is in.
        return captchaShown(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    /**
     * Generic over the activity type so one wait serves both the login and the reset screens, each
     * of which has an ivCode image.
     */
    private <T extends android.app.Activity> T captchaShown(T screen) {
        ImageView captcha = screen.findViewById(R.id.ivCode);
        // The drawable stays null until the gateway's captcha reply is handled on the main looper,
        // which waitFor keeps running between checks.
        waitFor(() -> captcha.getDrawable() != null);
        return screen;
    }

    /**
     * Casts without checking, so the id must name an EditText on that screen or a
     * ClassCastException ends the test.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(android.app.Activity screen, int id) {
        // Returns a String copy of the shown text, so the caller can compare it with equals.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the next toast shown (at once, or once the gateway answers). */
    private String toastOf(android.app.Activity screen, int id) {
        // Counting toasts instead of reading only the latest one tells a fresh toast from an
        // earlier one with the same text.
        int before = ShadowToast.shownToastCount();
        tap(screen.findViewById(id));
        // Times out after waitFor's 15 seconds if the tap shows no toast at all.
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent next(android.app.Activity screen, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call sees the following
        // start; null means nothing was started since the last read.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        // Compares full class names, so a class with the same simple name in another package
        // fails.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void j06_privacyConsent() {
        // The analytics started flag is static and lives on in the sandbox, so it is reset through
        // reflection before isStarted is checked below.
        ReflectionHelpers.setStaticField(Analytics.class, "started", false);
        // No consent is saved here, so creating the screen raises the consent dialog.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        // a link opens its agreement page; back on the login screen the consent shows again
        tap(consent.findViewById(R.id.YinSi));
        // Following a link closes the dialog before the agreement page starts.
        assertFalse(consent.isShowing());
        Intent page = next(screen.get(), WebView2Activity.class);
        // The agreement page receives its address and its title as the url and title extras.
        assertEquals("https://app.example/qualification/xieyi1.html", page.getStringExtra("url"));
        assertEquals("隐私政策", page.getStringExtra("title"));
        // Pause and resume stand for coming back from the agreement page; the screen must show a
        // new dialog, checked by identity below.
        screen.pause().resume();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != consent && again.isShowing());

        // agree: stored, analytics started, not asked again
        tap(again.findViewById(R.id.tvSure));
        assertFalse(again.isShowing());
        // Agreeing writes the same xieyi key that login() sets by hand.
        assertTrue(SPUtils.getBoolean(app, "xieyi", false));
        assertTrue(Analytics.isStarted());
        screen.pause().resume();
        // The latest dialog is still the old one after a resume, which proves no new dialog was
        // shown once consent was stored.
        assertSame(again, ShadowDialog.getLatestDialog());

        // refuse: the app exits
        SPUtils.saveBoolean(app, "xieyi", false);
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvRefuse));
        // isFinishing reports that finish() was called, which is how leaving the app shows up
        // under Robolectric.
        assertTrue(other.isFinishing());
    }

    @Test
    public void j07_passwordLogin() {
        LoginActivity login = login();
        // Ten digits, one short of a phone number, so the format check fails before the password
        // is looked at.
        type(login, R.id.etPhone, "1380013800");
        assertEquals("请输入正确的手机号", toastOf(login, R.id.btnSure));
        type(login, R.id.etPhone, MERCHANT_PHONE);
        // A valid phone with an empty password isolates the missing-password message.
        type(login, R.id.etPwd, "");
        assertEquals("请输入密码", toastOf(login, R.id.btnSure));
        type(login, R.id.etPwd, "a1234567");
        // A well-formed but wrong password reaches the gateway; its refusal comes back as a toast,
        // and nothing is started.
        assertEquals("手机号或密码错误", toastOf(login, R.id.btnSure));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // PASSWORD is the seeded merchant's password from the base class.
        type(login, R.id.etPwd, PASSWORD);
        assertEquals("登录成功", toastOf(login, R.id.btnSure));
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        String token = SPUtils.getStringData(app, "token", "");
        // The token must be 32 lowercase hex characters, and the same value must sit in
        // preferences and in AppStore.
        assertTrue(token, token.matches("[0-9a-f]{32}"));
        assertEquals(token, AppStore.token);
        // The default "none" makes this meaningful: an empty string back means the password key
        // was written empty, not left absent.
        assertEquals("", SPUtils.getStringData(app, "password", "none"));
    }

    @Test
    public void j08_smsCodeLogin() {
        LoginActivity login = login();
        // Switches to SMS mode; the same label then offers the way back to password login.
        tap(login.findViewById(R.id.tvMsgLogin));
        assertEquals("验证码登录", text(login, R.id.tvName));
        assertEquals("密码登录", text(login, R.id.tvMsgLogin));
        // SMS mode hides the password row and shows both the SMS code row and the captcha row.
        assertEquals(View.GONE, login.findViewById(R.id.llPwd).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.llCode).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.llImgCode).getVisibility());

        // a tap on the captcha brings a new one, and that one is the one the SMS request must carry
        ImageView captcha = login.findViewById(R.id.ivCode);
        // The first drawable is kept so the wait below can see the refresh by identity.
        Drawable first = captcha.getDrawable();
        tap(captcha);
        waitFor(() -> captcha.getDrawable() != first);
        type(login, R.id.etPhone, MERCHANT_PHONE);
        // lastCaptcha is the answer to the newest captcha the gateway issued, which is why the
        // refresh had to land first.
        type(login, R.id.etImgCode, gateway.lastCaptcha());
        assertEquals("验证码已发送", toastOf(login, R.id.tvCode));

        // the button counts down from 300 s, unusable, then comes back
        TextView sms = login.findViewById(R.id.tvCode);
        // The countdown label reads 300 right after a successful send.
        assertEquals("300s后重新获取", sms.getText().toString());
        assertFalse(sms.isEnabled());
        // One second of looper time moves the label down by one, from 300 to 299.
        pass(1000);
        assertEquals("299s后重新获取", sms.getText().toString());
        // (each tick's redraw moves Robolectric's clock by a frame, so the 300 ticks take a little longer)
        pass(290_000);
        assertFalse(sms.isEnabled());
        // A further 20 s, 311 s in all, leaves room for the extra frame time, so the countdown has
        // surely ended.
        pass(20_000);
        assertEquals("获取验证码", sms.getText().toString());
        assertTrue(sms.isEnabled() && sms.isClickable());

        // lastSms gives the code the gateway sent to that phone.
        type(login, R.id.etCode, gateway.lastSms(MERCHANT_PHONE));
        assertEquals("登录成功", toastOf(login, R.id.btnSure));
        next(login, MainActivity.class);
        // SMS login stores the token the same way password login does, in preferences and in
        // AppStore.
        assertEquals(SPUtils.getStringData(app, "token", ""), AppStore.token);
        assertFalse(AppStore.token.isEmpty());
    }

    /** SMS mode: the captcha is checked before the phone, then the gateway's answers. */
    @Test
    public void smsLoginChecksInOrder() {
        LoginActivity login = login();
        tap(login.findViewById(R.id.tvMsgLogin));
        // Ten digits starting with 2 fail the phone check, yet the empty captcha is reported
        // first.
        type(login, R.id.etPhone, "2380013800");
        assertEquals("请输入图形验证码", toastOf(login, R.id.tvCode));
        type(login, R.id.etImgCode, "x");
        assertEquals("请输入正确的手机号", toastOf(login, R.id.tvCode));
        type(login, R.id.etPhone, MERCHANT_PHONE);
        // Both fields now pass the local checks, so the request reaches the gateway, which rejects
        // the captcha.
        type(login, R.id.etImgCode, "wrong");
        assertEquals("图形验证码错误", toastOf(login, R.id.tvCode));
        assertEquals("获取验证码", text(login, R.id.tvCode)); // no countdown after a refused send
        assertTrue(login.findViewById(R.id.tvCode).isEnabled());

        // In SMS mode the login button checks the SMS code field, which is still empty here.
        assertEquals("请输入验证码", toastOf(login, R.id.btnSure));
        type(login, R.id.etCode, "123456");
        // A code the gateway never sent is refused, and no screen is started.
        assertEquals("验证码错误或已失效", toastOf(login, R.id.btnSure));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void j09_showOrHidePassword() {
        LoginActivity login = login();
        EditText pwd = login.findViewById(R.id.etPwd);
        ImageView eye = login.findViewById(R.id.ivEye);
        // Each tap on the eye flips the field: this first tap masks it and shows the eyeshow icon,
        // the second unmasks it and shows eyeclose.
        tap(eye);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // getCreatedFromResId tells which mipmap the drawable was loaded from.
        assertEquals(R.mipmap.eyeshow, shadowOf(eye.getDrawable()).getCreatedFromResId());
        tap(eye);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.mipmap.eyeclose, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void j10_register() {
        // Emptying the register URL lets the wait below see the main screen fill it in again.
        Api.REGIST_URL = "";
        Robolectric.buildActivity(MainActivity.class).setup(); // Home asks the gateway for the page
        // The register screen reads Api.REGIST_URL, so it must be filled before login leads there.
        waitFor(() -> !Api.REGIST_URL.isEmpty());
        LoginActivity login = login();
        tap(login.findViewById(R.id.toRegist));
        // The started intent is passed to buildActivity so the register screen gets the extras
        // login put on it.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, next(login, RegistActivity.class)).setup().get();
        assertEquals("注册", text(regist, R.id.tv_left));
        // The page loaded is the gateway's /h5/regist, the address fetched through the main
        // screen.
        assertEquals(gateway.baseUrl() + "/h5/regist", shadowOf((android.webkit.WebView) regist.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void j11_forgotPassword() {
        // Saved credentials that a successful reset must clear, as checked further down.
        SPUtils.saveStringData(app, "phone", MERCHANT_PHONE);
        SPUtils.saveStringData(app, "password", PASSWORD);
        LoginActivity login = login();
        // tvLogin opens the reset screen in its forgotten-password form, with a phone field to
        // type in.
        tap(login.findViewById(R.id.tvLogin));
        Intent forgot = next(login, ResetPwdActivity.class);
        ResetPwdActivity reset = captchaShown(Robolectric.buildActivity(ResetPwdActivity.class, forgot).setup().get());
        assertEquals("忘记密码", text(reset, R.id.tvTitle));
        assertEquals(View.VISIBLE, reset.findViewById(R.id.etPhone).getVisibility());

        type(reset, R.id.etPhone, MERCHANT_PHONE);
        type(reset, R.id.etImgCode, gateway.lastCaptcha());
        assertEquals("验证码已发送", toastOf(reset, R.id.tvCode));
        // Only the suffix is checked, since the count may already have moved on.
        assertTrue(text(reset, R.id.tvCode).endsWith("s后重新获取"));
        assertFalse(reset.findViewById(R.id.tvCode).isEnabled());
        type(reset, R.id.etCode, gateway.lastSms(MERCHANT_PHONE));
        type(reset, R.id.etPwd, NEW_PASSWORD);
        type(reset, R.id.etRePwd, NEW_PASSWORD);
        assertEquals("密码修改成功", toastOf(reset, R.id.btnNext));
        Intent back = next(reset, LoginActivity.class);
        assertTrue(reset.isFinishing());
        // With a null default, an empty string back means the key was written empty rather than
        // removed.
        assertEquals("", SPUtils.getStringData(app, "phone", null));
        assertEquals("", SPUtils.getStringData(app, "password", null));

        // the new password is the one that logs in now
        LoginActivity again = captchaShown(Robolectric.buildActivity(LoginActivity.class, back).setup().get());
        type(again, R.id.etPhone, MERCHANT_PHONE);
        type(again, R.id.etPwd, PASSWORD);
        // The old password no longer works after the reset.
        assertEquals("手机号或密码错误", toastOf(again, R.id.btnSure));
        type(again, R.id.etPwd, NEW_PASSWORD);
        assertEquals("登录成功", toastOf(again, R.id.btnSure));
    }

    /** ResetPwdActivity's checks, each message in the order the code checks them. */
    @Test
    public void resetPasswordChecksInOrder() {
        ResetPwdActivity reset = captchaShown(Robolectric.buildActivity(ResetPwdActivity.class).setup().get());
        // Ten digits would fail the phone check, but the empty captcha is reported first, the same
        // order as SMS login.
        type(reset, R.id.etPhone, "1380013800");
        assertEquals("请输入图形验证码", toastOf(reset, R.id.tvCode));
        type(reset, R.id.etImgCode, "x");
        assertEquals("请输入正确的手机号", toastOf(reset, R.id.tvCode));

        // btnNext checks the phone before the code, so the same bad phone is reported again here.
        assertEquals("请输入正确的手机号", toastOf(reset, R.id.btnNext));
        type(reset, R.id.etPhone, MERCHANT_PHONE);
        assertEquals("请输入验证码", toastOf(reset, R.id.btnNext));
        type(reset, R.id.etCode, "123456");
        assertEquals("请输入新密码", toastOf(reset, R.id.btnNext));
        type(reset, R.id.etPwd, NEW_PASSWORD);
        assertEquals("请再次输入新密码", toastOf(reset, R.id.btnNext));
        // The repeat is one character longer, so the two differ only at the end.
        type(reset, R.id.etRePwd, NEW_PASSWORD + "x");
        assertEquals("两次密码输入不一致", toastOf(reset, R.id.btnNext));
        type(reset, R.id.etRePwd, NEW_PASSWORD);
        // Every local check passes, so the gateway judges the code and rejects it; the screen
        // stays open and starts nothing.
        assertEquals("验证码错误或已失效", toastOf(reset, R.id.btnNext));
        assertFalse(reset.isFinishing());
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    @Test
    public void j12_changePasswordFromSettings() {
        loginAs(MERCHANT_TOKEN);
        // Cleared so the wait below sees the main screen load the profile.
        AppStore.userInfo = null;
        // The type extra chooses the starting tab, and tvSet must be found on the tab it picks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("type", 4)).setup().get();
        waitFor(() -> AppStore.userInfo != null);
        tap(main.findViewById(R.id.tvSet));
        SetActivity set = Robolectric.buildActivity(SetActivity.class, next(main, SetActivity.class)).setup().get();
        tap(set.findViewById(R.id.rlUppwd));
        Intent change = next(set, ResetPwdActivity.class);
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, change).setup().get();
        assertEquals("修改密码", text(reset, R.id.tvTitle));
        // In the logged-in form the phone is not typed but shown as text, taken from the profile
        // loaded above.
        assertEquals(View.GONE, reset.findViewById(R.id.etPhone).getVisibility());
        assertEquals(MERCHANT_PHONE, text(reset, R.id.tvPhone));

        // Sent with no captcha entered; this form sends the code to the profile's phone.
        assertEquals("验证码已发送", toastOf(reset, R.id.tvCode));
        type(reset, R.id.etCode, gateway.lastSms(MERCHANT_PHONE));
        type(reset, R.id.etPwd, NEW_PASSWORD);
        type(reset, R.id.etRePwd, NEW_PASSWORD);
        assertEquals("密码修改成功", toastOf(reset, R.id.btnNext));
        // Even a logged-in change ends on the login screen.
        next(reset, LoginActivity.class);
        assertTrue(reset.isFinishing());
    }

    /** UppwdActivity checks what is typed: phone, code and password filled, the repeat must match. */
    @Test
    public void changePasswordScreenReadsItsFields() {
        // Only the repeated password differs; the other fields are filled so the match check is
        // the one reached.
        UppwdActivity change = Robolectric.buildActivity(UppwdActivity.class).setup().get();
        type(change, R.id.etPhone, MERCHANT_PHONE);
        type(change, R.id.etCode, "123456");
        type(change, R.id.etPwd, NEW_PASSWORD);
        type(change, R.id.etRePwd, PASSWORD);
        assertEquals("两次密码输入不一致", toastOf(change, R.id.btnSure));
    }

    @Test
    public void j13_logoutFromSettings() {
        loginAs(MERCHANT_TOKEN);
        SPUtils.saveStringData(app, "phone", MERCHANT_PHONE);
        SPUtils.saveStringData(app, "password", PASSWORD);
        // A status other than the default, so the logout can be seen resetting it to -1.
        AppStore.baobeiStatus = 1;
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();

        // cancel keeps the account
        tap(set.findViewById(R.id.btnExcit));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出当前账号?", shadowOf(ask).getMessage().toString());
        tap(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(MERCHANT_TOKEN, SPUtils.getStringData(app, "token", ""));
        assertFalse(set.isFinishing());

        tap(set.findViewById(R.id.btnExcit));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Each tap builds a new dialog rather than showing the cancelled one again.
        assertTrue(confirm != ask);
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("退出成功！", ShadowToast.getTextOfLatestToast());
        // A null default means each key must be present and written empty.
        for (String key : new String[]{"token", "phone", "password"}) {
            assertEquals(key, "", SPUtils.getStringData(app, key, null));
        }
        assertEquals("", AppStore.token);
        assertNull(AppStore.userInfo);
        assertEquals(-1, AppStore.baobeiStatus);
        next(set, LoginActivity.class);
        assertTrue(set.isFinishing());
    }

    @Test
    public void j14_exitByBackTwice() throws InterruptedException {
        LoginActivity login = login();
        // A first back press only warns, and the screen stays open.
        login.onBackPressed();
        assertEquals("再滑一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        Thread.sleep(2100); // too late for a second press (the screen reads the wall clock): it only warns again
        int warned = ShadowToast.shownToastCount();
        // Comes more than 2 s after the first press, so it counts as a new first press and only
        // warns again.
        login.onBackPressed();
        assertEquals(warned + 1, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());
        // Pressed right after that warning, within the window, so the screen finishes.
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
