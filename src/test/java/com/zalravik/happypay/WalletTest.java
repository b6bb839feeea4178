/*
 * Tests of the wallet tab in MainActivity, the withdraw screen and the withdrawal records.
 * openWallet logs in, opens the main screen on the wallet tab, clears the intents started at
 * launch, closes the notice popup and returns the tab's view; it keeps the activity in main so
 * that tests can later read the intents it starts and its window alpha. Before each test the
 * static PopWindowUtils.popupWindow is cleared, so popup lookups see only popups this test opens.
 * Some tests change the gateway's data by reflection through RecordsTest.field, and alerts are
 * found by their message with dialogSaying.
 */
package com.zalravik.happypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalravik.happypay.activity.ActivityWithdraw;
import com.zalravik.happypay.activity.ActivityWithdrawList;
import com.zalravik.happypay.activity.WebView2Activity;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.utils.PopWindowUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** J30–J33: the 钱包 tab, its earnings list, withdrawing and the withdrawal records. */
public class WalletTest extends AppTest {

    /**
     * Set by openWallet and read afterwards; it stays null in tests that never call openWallet.
     */
    private FragmentActivity main;

    /** The main screen opened on the 钱包 tab (the "type" extra 3); returns the tab's view. */
    private View openWallet() {
        loginAs(MERCHANT_TOKEN);
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 3)).setup().get();
        pass(100);
        // Set aside what the launch itself started (the permission request).
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The home tab's activity notice pops up over every tab; the user closes it first.
        waitFor(PopWindowUtils::isShow);
        tap(PopWindowUtils.popupWindow.getContentView().findViewById(R.id.ivClose));
        // The wallet tab is the fragment held in the moneyFragment container.
        return main.getSupportFragmentManager().findFragmentById(R.id.moneyFragment).getView();
    }

    /** A test starts like a new process: no popup held over from another test's screens. */
    @Before
    public void noHeldPopup() {
        // The field is static, so without this reset isShow and getContentView could still see a
        // popup left over from an earlier test.
        PopWindowUtils.popupWindow = null;
    }

    private static String text(View root, int id) {
        return RecordsTest.text(root, id);
    }

    @Test
    public void j30_balanceMaskedEye() {
        View w = openWallet();
        assertEquals("****", text(w, R.id.tvMoney));
        tap(w.findViewById(R.id.ivEye));
        // The balance is fetched only when the eye is tapped, so the text is polled.
        waitFor(() -> text(w, R.id.tvMoney).equals("1288.50"));
        tap(w.findViewById(R.id.ivEye));
        assertEquals("****", text(w, R.id.tvMoney));
    }

    @Test
    public void j31_earningsPagedAndFiltered() {
        View w = openWallet();
        RecyclerView list = w.findViewById(R.id.rlvItem);
        SmartRefreshLayout srl = w.findViewById(R.id.srl);
        // Today: 17 trade earnings and one 推荐奖励, 15 a page.
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        RecordsTest.pull(srl, false);
        // Seventeen trade earnings plus the one 推荐奖励 make 18, split over pages of 15 and 3.
        waitFor(() -> list.getAdapter().getItemCount() == 18);

        // The time popup closed with the back key leaves the screen undimmed, and the type popup
        // that follows is built with its own list.
        tap(w.findViewById(R.id.llLeft));
        RecordsTest.pressBack(PopWindowUtils.popupWindow.getContentView());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
        tap(w.findViewById(R.id.llRight));
        RecyclerView types = PopWindowUtils.popupWindow.getContentView().findViewById(R.id.rlvItem);
        // The type popup must have its own list and not reuse the time popup's content.
        assertNotNull("the type popup shows its own list", types);
        waitFor(() -> types.getChildCount() == 5);
        assertEquals("达标奖励", texts(types.getChildAt(4)).get(0));
        tap(types.getChildAt(4));
        assertEquals("达标奖励", text(w, R.id.tvType));
        // None today: the empty view.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, w.findViewById(R.id.llEmpty).getVisibility());

        // A custom range (timeType 0) that holds the 达标奖励 of 20 days ago.
        LocalDate today = LocalDate.now();
        tap(w.findViewById(R.id.llLeft));
        View pop = PopWindowUtils.popupWindow.getContentView();
        RecordsTest.pickDate(pop, R.id.llStart, today.minusDays(25));
        // Twenty-five to ten days ago is a 15-day span, within the 30-day limit, and it contains
        // the 达标奖励 dated 20 days ago.
        RecordsTest.pickDate(pop, R.id.llEnd, today.minusDays(10));
        tap(pop.findViewById(R.id.tvSearch));
        assertEquals(today.minusDays(25) + " - " + today.minusDays(10), text(w, R.id.tvData));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, w.findViewById(R.id.llEmpty).getVisibility());
        assertTrue(texts(list).contains("￥100.00"));
    }

    /** Not yet signed: the signing page first; once signed, the withdraw screen and a withdrawal of 1000. */
    @Test
    public void j32_signThenWithdraw() throws Exception {
        Map<Long, Object> users = RecordsTest.field(gateway, "users");
        // The map is keyed by Long, so the key must be 1001L; an int 1001 would box to an Integer
        // and find nothing.
        Object merchant = users.get(1001L);
        Field signed = merchant.getClass().getDeclaredField("signed");
        signed.setAccessible(true);
        // With signed false, the first withdraw tap asks the merchant to sign before anything
        // else.
        signed.setBoolean(merchant, false);

        View w = openWallet();
        waitFor(() -> AppStore.baobeiStatus == 1 && AppStore.userInfo != null);
        tap(w.findViewById(R.id.tvCashMoney));
        waitFor(() -> dialogSaying("首次提现，需要先进行签约！") != null);
        click(dialogSaying("首次提现，需要先进行签约！"), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebView2Activity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // The signing page comes from the gateway's /h5/sign path.
        assertTrue(url, url.startsWith(gateway.baseUrl() + "/h5/sign"));
        Activity web = Robolectric.buildActivity(WebView2Activity.class, page).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The merchant signs on the page.
        try (InputStream in = new URL(url).openStream()) {
            // The second withdraw tap below expects the withdraw screen and not the signing
            // prompt, so after this fetch the merchant counts as signed.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("签约成功"));
        }

        tap(w.findViewById(R.id.tvCashMoney));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityWithdraw.class.getName(), open.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(ActivityWithdraw.class, open).setup().get();
        View s = a.getWindow().getDecorView();
        waitFor(() -> text(s, R.id.tvCardNo).length() > 0 && text(s, R.id.tvStartPirce).length() > 0);
        assertEquals("6228480402564890018", text(s, R.id.tvCardNo));
        assertEquals("王晓明", text(s, R.id.tvName));
        assertEquals("10元", text(s, R.id.tvStartPirce));
        assertEquals("00:00-24:00", text(s, R.id.tvTime));
        // The fee rate 0.6% drives the figures checked below.
        assertEquals("收取0.6%服务费", text(s, R.id.tvFee));

        ((EditText) a.findViewById(R.id.etMoney)).setText("1000");
        // 1000 × 0.6% = 6.00 fee, so 1000 − 6 = 994.0 arrives; the two fields use different
        // decimal places.
        assertEquals("6.00元", text(s, R.id.tvFwfee));
        assertEquals("994.0元", text(s, R.id.tvDzprice));
        // ivAgreen ticks the user agreement; btnSure then asks for confirmation.
        tap(a.findViewById(R.id.ivAgreen));
        tap(a.findViewById(R.id.btnSure));
        click(dialogSaying("是否确认提现"), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> dialogSaying("提现成功") != null);
        click(dialogSaying("提现成功"), DialogInterface.BUTTON_POSITIVE);
        // Confirming the success alert closes the withdraw screen.
        assertTrue(a.isFinishing());

        // Back on the wallet tab, a refresh shows the balance less the 1000 withdrawn.
        RecordsTest.pull(w.findViewById(R.id.srl), true);
        tap(w.findViewById(R.id.ivEye));
        // 1288.50 − 1000 = 288.50 once the refresh has fetched the new balance.
        waitFor(() -> text(w, R.id.tvMoney).equals("288.50"));
    }

    /** Checked in this order: an amount, the agreement (both on the screen), then the gateway's minimum and balance. */
    @Test
    public void j32_withdrawAmountChecks() {
        loginAs(MERCHANT_TOKEN);
        Activity a = Robolectric.buildActivity(ActivityWithdraw.class).setup().get();
        EditText money = a.findViewById(R.id.etMoney);
        // The minimum comes from the gateway, so the test waits for it before pressing the button.
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tvStartPirce).equals("10元"));
        tap(a.findViewById(R.id.btnSure));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        money.setText("5");
        tap(a.findViewById(R.id.btnSure));
        // "5" passes the amount check but the agreement is not yet ticked.
        assertEquals("请先阅读并同意《开心付用户协议》", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.ivAgreen));
        // With the agreement ticked, each case reaches the confirm dialog; 5 is under the 10
        // minimum and 1288.51 is one fen over the 1288.50 balance, so the gateway refuses each and
        // a toast reports it.
        for (String[] c : new String[][]{{"5", "单笔提现金额不能低于10元"}, {"1288.51", "可提现余额不足"}}) {
            money.setText(c[0]);
            tap(a.findViewById(R.id.btnSure));
            click(dialogSaying("是否确认提现"), DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // The refusals keep the withdraw screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void j33_withdrawRecords() throws Exception {
        loginAs(MERCHANT_TOKEN);
        Activity a = Robolectric.buildActivity(ActivityWithdrawList.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rlvItem);
        SmartRefreshLayout srl = a.findViewById(R.id.srl);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("提现记录", text(a.getWindow().getDecorView(), R.id.tv_left));
        // The newer withdrawal, 500.00, is listed first.
        assertEquals(List.of("￥500.00", "￥1200.00"), List.of(price(list, 0), price(list, 1)));
        assertTrue(texts(list).contains("提现成功"));
        // Both fit on the first page: load more adds nothing.
        RecordsTest.pull(srl, false);
        // Once the list's translationY is back to 0, the load-more motion is over and the count
        // can be checked.
        waitFor(() -> list.getTranslationY() == 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.llEmpty).getVisibility());

        // A withdrawal made meanwhile (the request the withdraw screen sends) shows first after a refresh.
        HttpURLConnection c = (HttpURLConnection) new URL(gateway.baseUrl() + "/kxf-api/userApi/withdraw").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + MERCHANT_TOKEN);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write("{\"amount\":\"100\",\"passWord\":\"\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        RecordsTest.pull(srl, true);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // After a refresh the new 100.00 withdrawal heads the list.
        assertEquals("￥100.00", price(list, 0));

        // A user with no withdrawals sees the empty view.
        loginAs(NEW_USER_TOKEN);
        Activity b = Robolectric.buildActivity(ActivityWithdrawList.class).setup().get();
        // The new user has no withdrawals, so only the empty view shows.
        waitFor(() -> b.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
    }

    private static String price(RecyclerView list, int row) {
        // Reads the price of the attached row view at that position.
        return text(list.getChildAt(row), R.id.tvPrice);
    }

    /** The shown alert dialog with this message, or null. */
    private static AlertDialog dialogSaying(String message) {
        // Every dialog that has been shown is checked, and only one still showing counts.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private void click(AlertDialog dialog, int button) {
        tap(dialog.getButton(button));
    }
}
