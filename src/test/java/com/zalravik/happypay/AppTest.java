package com.zalravik.happypay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravik.happypay.common.SPUtils;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.utils.PopWindowUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import gateway.Gateway;

/**
 * Runs each test against a fresh stand-in gateway on loopback, with okgo.gateway pointing the
 * app's requests at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The seeded merchant: approved, signed, with a card and a balance. */
    protected static final String MERCHANT_PHONE = "13800138001";
    protected static final String MERCHANT_TOKEN = "token-merchant-1001";
    /** The seeded user with nothing filed. */
    protected static final String NEW_USER_PHONE = "13800138002";
    protected static final String NEW_USER_TOKEN = "token-new-1002";
    protected static final String PASSWORD = "a123456";

    protected Gateway gateway;

    @Before
    public void startGateway() {
        // The app keeps these in static fields, which outlive one test in Robolectric's sandbox.
        AppStore.token = null;
        AppStore.userInfo = null;
        AppStore.baobeiStatus = -1;
        PopWindowUtils.popupWindow = null;
        gateway = Gateway.start(0);
        System.setProperty("okgo.gateway", gateway.baseUrl());
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    /** Logs in as the app does after a good login: the token saved and held in AppStore. */
    protected void loginAs(String token) {
        SPUtils.saveStringData(RuntimeEnvironment.getApplication(), "token", token);
        AppStore.token = token;
    }

    /** Runs the main looper until the condition holds (gateway replies arrive on other threads). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the click guard (verifyClickTime) and timers move on. */
    protected void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a view the way a user does, after the app's double-click guard has passed. */
    protected void tap(View view) {
        pass(1100);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every shown text under root, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
