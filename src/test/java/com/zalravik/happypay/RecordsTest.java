/*
 * Robolectric tests of the fee-rate screen, the transaction list with its time filter, and a
 * transaction's detail screen. Each test logs in with a token, builds the activity and then polls
 * its RecyclerView's item count, because the rows arrive only after the gateway answers. The
 * static helpers act as a user would: pull sends a touch drag to a SmartRefreshLayout, pickDate
 * answers the latest DatePickerDialog, and pressBack sends the back key to a popup's window. field
 * reads a private field of the Gateway by reflection, so a test can change the data served before
 * the screen asks again. WalletTest reuses text, field, pull, pickDate and pressBack.
 */
package com.zalravik.happypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalravik.happypay.activity.ActivityFee;
import com.zalravik.happypay.activity.ActivityJymx;
import com.zalravik.happypay.activity.ActivityJymxDetail;
import com.zalravik.happypay.utils.PopWindowUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import gateway.Gateway;

/** J25–J27: fee rates, transactions and a transaction's detail. */
public class RecordsTest extends AppTest {

    @Test
    public void j25_feeRates() throws Exception {
        loginAs(MERCHANT_TOKEN);
        Activity a = Robolectric.buildActivity(ActivityFee.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rlvItem);
        // The four rows appear only once the routes request has answered, so the count is polled
        // rather than asserted right after setup.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, a.findViewById(R.id.llEmpty).getVisibility());
        assertEquals("我的费率", ((TextView) a.findViewById(R.id.tv_left)).getText().toString());
        // containsAll only checks that each value appears somewhere among the rows' texts; it does
        // not check which row holds it or in what order.
        assertTrue(texts(list).containsAll(List.of("NFC支付", "0.60+0", "10", "50000", "大额支付", "0.55+1")));

        // The gateway now offers no route: a pull to refresh empties the list and shows the empty view.
        ((JsonObject) field(gateway, "data")).add("routes", new JsonArray());
        // true drags downward from near the top, which the layout takes as a refresh, so the
        // routes are fetched again and now come back empty.
        pull(a.findViewById(R.id.srl), true);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llEmpty).getVisibility());
    }

    @Test
    public void j26_transactions() {
        loginAs(MERCHANT_TOKEN);
        Activity a = Robolectric.buildActivity(ActivityJymx.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rlvItem);
        SmartRefreshLayout srl = a.findViewById(R.id.srl);
        // Today's 17 orders, 15 a page, newest first.
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("今日", label(a));
        // false drags upward from near the bottom, which loads the next page: 15 + 2 = 17.
        pull(srl, false);
        waitFor(() -> list.getAdapter().getItemCount() == 17);
        // A refresh replaces the loaded pages with the first page only, so the count drops back
        // from 17 to 15.
        pull(srl, true);
        waitFor(() -> list.getAdapter().getItemCount() == 15);

        // 昨日: one paid order and one still being processed.
        tap(a.findViewById(R.id.llSelect));
        // Tapping llSelect has shown the time popup; its content is reached through the static
        // popupWindow field.
        View pop = PopWindowUtils.popupWindow.getContentView();
        // tv1 is the 昨日 preset, and tvSearch applies it.
        tap(pop.findViewById(R.id.tv1));
        tap(pop.findViewById(R.id.tvSearch));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("昨日", label(a));
        assertTrue(texts(list).containsAll(List.of("￥1500.00", "交易成功", "￥500.00", "处理中")));
    }

    /** Custom range: an end needs a start, over 30 days is refused, the popup closes either way; back undims. */
    @Test
    public void j26_customRangeChecks() {
        loginAs(MERCHANT_TOKEN);
        Activity a = Robolectric.buildActivity(ActivityJymx.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rlvItem);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        LocalDate today = LocalDate.now();

        // Closed with the back key: the screen is undimmed.
        tap(a.findViewById(R.id.llSelect));
        // While the popup shows, the activity window is dimmed to alpha 0.5; a delta of 0 requires
        // the exact value.
        assertEquals(0.5f, a.getWindow().getAttributes().alpha, 0f);
        pressBack(PopWindowUtils.popupWindow.getContentView());
        assertFalse(PopWindowUtils.isShow());
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0f);

        tap(a.findViewById(R.id.llSelect));
        View pop = PopWindowUtils.popupWindow.getContentView();
        // Picking an end before any start is refused with a toast.
        tap(pop.findViewById(R.id.llEnd));
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());
        // Today minus 31 days through today is 31 days, one over the 30-day limit.
        pickDate(pop, R.id.llStart, today.minusDays(31));
        pickDate(pop, R.id.llEnd, today);
        tap(pop.findViewById(R.id.tvSearch));
        assertEquals("查询时间区间不能大于30天", ShadowToast.getTextOfLatestToast());
        // A refused range still closes the popup, and the label staying 今日 shows that no new query
        // ran.
        assertFalse(PopWindowUtils.isShow());
        assertEquals("今日", label(a));

        // 30 days is allowed: the orders from yesterday back to 12 days ago.
        tap(a.findViewById(R.id.llSelect));
        pop = PopWindowUtils.popupWindow.getContentView();
        pickDate(pop, R.id.llStart, today.minusDays(31));
        // Today minus 31 through today minus 1 is 31 − 1 = 30 days, which is allowed.
        pickDate(pop, R.id.llEnd, today.minusDays(1));
        tap(pop.findViewById(R.id.tvSearch));
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The label joins the two dates in LocalDate's yyyy-MM-dd form with " - ".
        assertEquals(today.minusDays(31) + " - " + today.minusDays(1), label(a));

        // A start picked after the end is refused.
        tap(a.findViewById(R.id.llSelect));
        pop = PopWindowUtils.popupWindow.getContentView();
        // Only the start is picked here, and the end keeps the earlier pick of yesterday, so a
        // start of today lies after it.
        pickDate(pop, R.id.llStart, today);
        tap(pop.findViewById(R.id.tvSearch));
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        // After the refusal the label still shows the previous range.
        assertEquals(today.minusDays(31) + " - " + today.minusDays(1), label(a));
    }

    @Test
    public void j27_transactionDetail() {
        View detail = openNfcRow();
        assertEquals("中国建设银行(0123)", text(detail, R.id.tvCardName1));
        assertEquals("中国农业银行(0018)", text(detail, R.id.tvCardName2));
        assertEquals("1000.00元", text(detail, R.id.tvMoney));
        // 994.00 received from 1000.00 paid leaves the 6.0 fee checked on the next line.
        assertEquals("994.00元", text(detail, R.id.tvPrice));
        assertEquals("6.0元", text(detail, R.id.tvFee));
        assertEquals("NFC支付", text(detail, R.id.tvPayType));
        // Only the date part of the time is checked, because the clock time depends on when the
        // order was made.
        assertTrue(text(detail, R.id.tvTime).startsWith(LocalDate.now().toString()));
    }

    /** An amount that is not a plain number: the fee shows "-- 元" and the received price stays. */
    @Test
    public void j27_feeNotComputable() throws Exception {
        // The gateway's order list is live, so changing its amounts here changes what the screen
        // receives when it asks.
        List<JsonObject> orders = field(gateway, "orders");
        for (JsonObject o : orders) {
            // "1,000.00" holds a comma, so it is not a plain number; the detail screen shows it
            // unchanged but cannot work out a fee from it.
            if (o.get("amount").getAsString().equals("1000.00")) o.addProperty("amount", "1,000.00");
        }
        View detail = openNfcRow();
        assertEquals("1,000.00元", text(detail, R.id.tvMoney));
        // The received price comes straight from the order and does not depend on the amount.
        assertEquals("994.00元", text(detail, R.id.tvPrice));
        assertEquals("-- 元", text(detail, R.id.tvFee));
    }

    /** Taps today's newest NFC payment (1000.00 by a 中国建设银行 card) and opens its detail as the list does. */
    private View openNfcRow() {
        loginAs(MERCHANT_TOKEN);
        Activity a = Robolectric.buildActivity(ActivityJymx.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rlvItem);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        int row = 0;
        while (!texts(list.getChildAt(row)).contains("中国建设银行(0123)")) row++;
        tap(list.getChildAt(row));
        // Under Robolectric the tap does not launch anything; the shadow records the Intent, and
        // the detail screen is built from it so its extras carry over.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityJymxDetail.class.getName(), next.getComponent().getClassName());
        View root = Robolectric.buildActivity(ActivityJymxDetail.class, next).setup().get().getWindow().getDecorView();
        // The detail fills in after its own request answers, so the test waits until both the time
        // and the pay type are set.
        waitFor(() -> text(root, R.id.tvTime).length() > 0 && text(root, R.id.tvPayType).length() > 0);
        return root;
    }

    private static String label(Activity a) {
        // tvData is the label naming the chosen time range, such as 今日 or "start - end".
        return text(a.getWindow().getDecorView(), R.id.tvData);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Gateway g, String name) throws Exception {
        // getDeclaredField finds only fields declared on Gateway itself, and throws
        // NoSuchFieldException for any other name.
        Field f = Gateway.class.getDeclaredField(name);
        f.setAccessible(true);
        // The cast is unchecked: a wrong T surfaces only later, at the caller's assignment.
        return (T) f.get(g);
    }

    /** Drags the layout's content by touch: down to refresh, up (past the content's end) to load more. */
    static void pull(SmartRefreshLayout srl, boolean down) {
        // The drag starts at the horizontal centre, 10 px inside the top edge for a refresh or 10
        // px inside the bottom edge for load more.
        float x = srl.getWidth() / 2f, y = down ? 10 : srl.getHeight() - 10;
        // 300 moves of 20 px each give 6000 px in total, far beyond the layout's height, so the
        // pull passes its trigger distance whatever the screen size.
        float dy = down ? 20 : -20;
        // Each move is stamped 1 ms after the one before, starting from the down event's time.
        long t = SystemClock.uptimeMillis();
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 300; i++) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + i * dy, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 301, MotionEvent.ACTION_UP, x, y + 300 * dy, 0));
        // Idling the main looper runs the handlers posted during the gesture before the caller
        // checks anything.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks a date in the time popup's start or end picker. */
    static void pickDate(View pop, int id, LocalDate d) {
        pop.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // DatePicker months count from 0, while getMonthValue counts from 1, so the month is
        // reduced by one.
        dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        // Pressing the positive button delivers the date to the popup as a user's OK would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The back key pressed while the popup holding view is on top. */
    static void pressBack(View view) {
        // The popup has its own window; sending the key to that window's root view makes the popup
        // handle it rather than the activity.
        View decor = view.getRootView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A back press is only complete with both the down and the up event.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
