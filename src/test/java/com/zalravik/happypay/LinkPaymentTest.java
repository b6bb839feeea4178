/*
 * Robolectric tests of the payment screen, ActivityTempPay, reached from Home's route tiles.
 * openRoute builds one MainActivity per test, kept in main, and waits for route tiles, the local
 * IP and an approved filing status. Each call then taps the tile, confirms the anti-fraud alert
 * and builds the payment screen from the started intent. The tests cover the placed order and its
 * wallet link, amount limits and trading hours, the operation guide, and the amount field's key
 * filter. order asks the test gateway directly for the stored order.
 */
package com.zalravik.happypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalravik.happypay.activity.ActivityCzzy;
import com.zalravik.happypay.activity.ActivityTempPay;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.config.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Link payment routes from Home (J21), the operation guide (J23) and the amount field (J24). */
public class LinkPaymentTest extends AppTest {

    /**
     * Built on the first openRoute call and reused by later calls in the same test.
     */
    private MainActivity main;

    @Test
    public void j21_linkRouteCreatesOrderAndOpensWallet() throws Exception {
        ActivityTempPay pay = openRoute(2);
        List<String> shown = texts(pay.getWindow().getDecorView());
        // Route 2 is 小额支付, limited to 10–1000 and open all day.
        assertTrue(shown.toString(), shown.contains("小额支付") && shown.contains("单笔限额：10-1000")
                && shown.contains("交易时间：00:00-24:00"));
        type(pay.findViewById(R.id.etPrice), "200");
        tap(pay.findViewById(R.id.btnSure));
        // The wallet is opened only after the order request returns, so the test waits for the
        // started intent.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent wallet = shadowOf(pay).getNextStartedActivity();
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_VIEW, wallet.getAction());
        // The order's pay link (https://host/...) handed to the wallet app as upwallet://html/host/...
        String prefix = "upwallet://html/" + Uri.parse(gateway.baseUrl()).getAuthority() + "/h5/pay?orderNo=";
        assertTrue(wallet.getDataString(), wallet.getDataString().startsWith(prefix));
        // The order number is the rest of the link after the prefix.
        JsonObject order = order(wallet.getDataString().substring(prefix.length()));
        assertEquals("200.00", order.get("amount").getAsString());
        // The amount is stored with two decimals, and the trade type 3 is this route's id.
        assertEquals("3", order.get("tradeType").getAsString());
        // The order records the IP the app found at start-up, which openRoute waited for.
        assertEquals(Constant.LOCAL_IP, order.get("ipAddr").getAsString());
    }

    @Test
    public void amountLimitsThenTradingHours() {
        // 小额支付 is closed for trading now; 大额支付 (100–50000) stays open all day.
        LocalTime now = LocalTime.now();
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
        // The window is 1–2 hours from now, so the current time falls outside it.
        String begin = now.plusHours(1).format(hm), end = now.plusHours(2).format(hm);
        gateway.setRouteHours(3, begin, end);

        ActivityTempPay big = openRoute(1);
        EditText amount = big.findViewById(R.id.etPrice);
        tap(big.findViewById(R.id.btnSure));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // Each value lies just outside the 100–50000 range by one cent.
        for (String wrong : new String[]{"99.99", "50000.01"}) {
            type(amount, wrong);
            tap(big.findViewById(R.id.btnSure));
            assertEquals("请输入100-50000内有效金额", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(big).getNextStartedActivity());
        // Both limits are allowed; with no wallet app installed, the install prompt follows the order.
        type(amount, "100");
        tap(big.findViewById(R.id.btnSure));
        waitFor(() -> shadowOf(big).peekNextStartedActivity() != null);
        assertTrue(shadowOf(big).getNextStartedActivity().getDataString().startsWith("upwallet://html/"));
        // From here on, an intent with no matching app throws instead of starting, so 50000 ends
        // in the install toast after its order.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        type(amount, "50000");
        tap(big.findViewById(R.id.btnSure));
        waitFor(() -> "请安装云闪付APP！".equals(ShadowToast.getTextOfLatestToast()));

        // Trading hours are checked first, before the (here empty) amount.
        ActivityTempPay small = openRoute(2);
        assertTrue(texts(small.getWindow().getDecorView()).contains("交易时间：" + begin + "-" + end));
        // An empty amount still gets the trading-hours refusal, not 请输入金额, which shows that hours
        // are checked first.
        tap(small.findViewById(R.id.btnSure));
        assertEquals("当前时间不能交易,请在" + begin + " - " + end + "内交易", ShadowToast.getTextOfLatestToast());
        type(small.findViewById(R.id.etPrice), "200");
        tap(small.findViewById(R.id.btnSure));
        assertEquals("当前时间不能交易,请在" + begin + " - " + end + "内交易", ShadowToast.getTextOfLatestToast());
        // A second of idle time confirms that no order or wallet intent follows the refusal.
        pass(1000);
        assertNull(shadowOf(small).getNextStartedActivity());
    }

    @Test
    public void j23_operationGuide() {
        ActivityTempPay pay = openRoute(2);
        tap(pay.findViewById(R.id.tvCzzy));
        Intent open = shadowOf(pay).getNextStartedActivity();
        assertEquals(ActivityCzzy.class.getName(), open.getComponent().getClassName());
        ActivityCzzy guide = Robolectric.buildActivity(ActivityCzzy.class, open).setup().get();
        assertTrue(texts(guide.getWindow().getDecorView()).contains("操作指引"));
        RecyclerView list = guide.findViewById(R.id.rlvItem);
        // Both the adapter and the attached children must show one item before its picture can be
        // read.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // The route's one guide picture (portrait), loaded from the gateway.
        ImageView picture = list.getChildAt(0).findViewById(R.id.ivImg);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // A portrait picture whose height over width is about 320/180 (≈1.78), within 0.05.
        assertEquals(320.0 / 180, (double) b.getHeight() / b.getWidth(), 0.05);
        // Refreshing reloads the list and the indicator finishes.
        HomeTest.pull((SmartRefreshLayout) guide.findViewById(R.id.srl), true);
        assertTrue(list.getTranslationY() > 0);
        // Back at 0 means the refresh completed, and the list still holds its single item.
        waitFor(() -> list.getTranslationY() == 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void j24_amountTakesOnlyMoney() {
        ActivityTempPay pay = openRoute(2);
        EditText amount = pay.findViewById(R.id.etPrice);
        // The filter works key by key: the leading point and the letter are refused, 1 and 2 are
        // taken, the first point after digits is taken, 3 is taken, the second point is refused, 4
        // is taken, and 5 and 6 are refused past two decimals, leaving 12.34.
        keys(amount, ".a12.3.456");
        assertEquals("12.34", amount.getText().toString());
        // Deleting is always allowed, and a point may follow digits again.
        amount.getText().delete(2, 5);
        assertEquals("12", amount.getText().toString());
        // A point may follow digits again: 0, then the point, then 5 gives 120.5.
        keys(amount, "0.5");
        assertEquals("120.5", amount.getText().toString());
    }

    /** From Home, as a merchant: the route tile at position, the anti-fraud notice confirmed, its payment screen. */
    private ActivityTempPay openRoute(int position) {
        if (main == null) {
            loginAs(MERCHANT_TOKEN);
            // Cleared so that the wait below sees the app fill it in anew.
            Constant.LOCAL_IP = "";
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // Waits for the route tile, a non-empty local IP and an approved filing status before
            // any tap.
            waitFor(() -> routeTile(position) != null && !Constant.LOCAL_IP.isEmpty()
                    && AppStore.baobeiStatus == 1);
            while (shadowOf(main).getNextStartedActivity() != null) ;
        }
        tap(routeTile(position));
        // Every route first shows the anti-fraud alert; confirming it starts the payment screen.
        tap(HomeTest.alert().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent open = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityTempPay.class, open).setup().get();
    }

    /**
     * Null until the list has bound a view holder at that position.
     */
    private android.view.View routeTile(int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) main.findViewById(R.id.rlvTop)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Clears the field, then types text. */
    private static void type(EditText field, String text) {
        // setText bypasses per-key typing, so the field is cleared first and the text then entered
        // through keys.
        field.setText("");
        keys(field, text);
    }

    /** Types text one key at a time after what the field holds (its filters see each key). */
    private static void keys(EditText field, String text) {
        // Each character is inserted at the end on its own, so the field's input filters judge it
        // against the text already there.
        for (char c : text.toCharArray()) field.getText().insert(field.length(), String.valueOf(c));
    }

    /** The order as the gateway keeps it, asked for with the merchant's own token. */
    private JsonObject order(String orderNo) throws Exception {
        // Asks the gateway's record endpoint directly with the merchant's bearer token, bypassing
        // the app.
        Request request = new Request.Builder().url(gateway.baseUrl() + "/recordApi/recordDetail?orderNo=" + orderNo)
                .header("Authorization", "Bearer " + MERCHANT_TOKEN).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // Returns the response's data object; try-with-resources closes the response.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
