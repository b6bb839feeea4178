/*
 * Robolectric tests of the Home tab. startMain launches MainActivity through the launcher intent
 * and waits until the gateway's route tiles and filing status have arrived. It then drains started
 * activities and dismisses dialogs, so each test begins from a quiet screen. Tests tap tiles in
 * rlvTop (payment routes) and rlvCenter (services) and check the alerts, toasts and intents that
 * follow; others cover banner timing, the activity popup, message lists with paging, and
 * pull-to-refresh. alert, message and pull are package-visible so other test classes can reuse
 * them.
 */
package com.zalravik.happypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zalravik.happypay.activity.ActivityApply;
import com.zalravik.happypay.activity.ActivityFee;
import com.zalravik.happypay.activity.ActivityJymx;
import com.zalravik.happypay.activity.ActivityMsg;
import com.zalravik.happypay.activity.ActivityTempPay;
import com.zalravik.happypay.activity.TempActivity;
import com.zalravik.happypay.bean.HomeIconTop;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.utils.PopWindowUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Home tab (J15–J20): banner, payment and service tiles, activity popup, messages, refresh. */
public class HomeTest extends AppTest {

    @Test
    public void j15_bannerAutoPlaysGatewayImages() {
        MainActivity main = startMain(MERCHANT_TOKEN, 1);
        // The Banner's first child is its ViewPager.
        ViewPager pager = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        // Three pages means the gateway's banner list has been applied.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Each page stays 5 s, then the next one shows.
        long shown = nextPage(pager, 1);
        assertEquals(5000, nextPage(pager, 2) - shown, 50);
        assertEquals(5000, nextPage(pager, 0) - shown - 5000, 50);
        // The pictures are the gateway's 2:1 banners, not the square error image.
        ImageView page = (ImageView) pager.getChildAt(0);
        waitFor(() -> page.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) page.getDrawable()).getBitmap();
        // A 2:1 bitmap means the gateway picture loaded rather than the fallback image.
        assertEquals(2.0, (double) b.getWidth() / b.getHeight(), 0.1);
    }

    @Test
    public void j16_paymentTiles() {
        // Logged out: the re-login prompt.
        MainActivity main = startMain(null, -1);
        tap(tile(main, R.id.rlvTop, 2));
        assertEquals("请重新登录!", message(alert()));

        // Filing not approved: the filing-status prompt.
        main = startMain(NEW_USER_TOKEN, -1);
        tap(tile(main, R.id.rlvTop, 2));
        assertEquals("商户资料未报备", message(alert()));

        // Approved: the anti-fraud notice, then the route's payment screen.
        main = startMain(MERCHANT_TOKEN, 1);
        tap(tile(main, R.id.rlvTop, 2));
        AlertDialog notice = alert();
        assertTrue(message(notice).contains("冒充公安、检察院、法院"));
        // Nothing opens until the notice is confirmed.
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(notice.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityTempPay.class.getName(), pay.getComponent().getClassName());
        assertEquals("小额支付", pay.getStringExtra("title"));
        // The route at tile position 2 carries id 3 and a 1000 upper limit from the gateway.
        assertEquals(3, pay.getIntExtra("id", 0));
        assertEquals("1000", ((HomeIconTop.DataBean) pay.getSerializableExtra("routInfo")).normMax);

        // A closed route (支付宝, states 0): 敬请期待 and nothing opens.
        tap(tile(main, R.id.rlvTop, 3));
        // The notice still appears for a closed route; only after confirming does the closed state
        // show as a toast.
        tap(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void j17_serviceTiles() {
        MainActivity main = startMain(MERCHANT_TOKEN, 1);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
        // The service tiles use the fragment's private hdInfo and scInfo, so the test waits for
        // both to be loaded, read by reflection.
        waitFor(() -> ReflectionHelpers.getField(home, "hdInfo") != null && ReflectionHelpers.getField(home, "scInfo") != null);

        tap(tile(main, R.id.rlvCenter, 0));
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(TempActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("新商户开业活动", policy.getStringExtra("title"));
        TempActivity notice = Robolectric.buildActivity(TempActivity.class, policy).setup().get();
        String shown = ((TextView) notice.findViewById(R.id.html_tv)).getText().toString();
        // The content is rendered from HTML: the text starts with the plain sentence and has no
        // raw <p> tags left.
        assertTrue(shown, shown.startsWith("新注册商户首月交易满1万元奖励50元。") && !shown.contains("<p>"));
        assertTrue(texts(notice.getWindow().getDecorView()).contains("新商户开业活动"));

        tap(tile(main, R.id.rlvCenter, 3));
        Intent manual = shadowOf(main).getNextStartedActivity();
        assertEquals("使用手册", manual.getStringExtra("title"));
        assertTrue(manual.getStringExtra("content").contains("完成商户报备"));

        assertEquals(ActivityFee.class.getName(), startedBy(main, 1).getComponent().getClassName());
        assertEquals(ActivityJymx.class.getName(), startedBy(main, 2).getComponent().getClassName());
        assertEquals(ActivityApply.class.getName(), startedBy(main, 4).getComponent().getClassName());

        String[] links = {"upwallet://rn/rncredit", "upwallet://applet?toLink=https", "upwallet://applet?toLink=https"};
        String last = null;
        for (int i = 0; i < 3; i++) {
            Intent wallet = startedBy(main, 5 + i);
            assertEquals(Intent.ACTION_VIEW, wallet.getAction());
            // Each wallet link must start with its expected prefix and differ from the one before;
            // tiles 6 and 7 share a prefix but not a full link.
            assertTrue(wallet.getDataString(), wallet.getDataString().startsWith(links[i]) && !wallet.getDataString().equals(last));
            last = wallet.getDataString();
        }
        // No app takes the wallet links: the install prompt.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 5; i < 8; i++) {
            // Reset so that an earlier identical toast cannot satisfy the check.
            ShadowToast.reset();
            tap(tile(main, R.id.rlvCenter, i));
            assertEquals("请安装云闪付APP！", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void j18_activityPopup() {
        MainActivity main = startMain(MERCHANT_TOKEN, 1);
        // The activity popup opens by itself once Home's data arrives.
        waitFor(PopWindowUtils::isShow);
        View content = PopWindowUtils.popupWindow.getContentView();
        tap(content.findViewById(R.id.ivImg));
        // Tapping the image both closes the popup and opens its content page.
        assertTrue(!PopWindowUtils.isShow());
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TempActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("新商户开业活动", open.getStringExtra("title"));
        assertTrue(open.getStringExtra("content").contains("首月交易满1万元"));
    }

    @Test
    public void j19_messages() {
        MainActivity main = startMain(MERCHANT_TOKEN, 1);
        tap(main.findViewById(R.id.ivMsg));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityMsg.class.getName(), open.getComponent().getClassName());
        ActivityMsg msg = Robolectric.buildActivity(ActivityMsg.class, open).setup().get();
        TabLayout tabs = msg.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("通知", tabs.getTabAt(0).getText().toString());
        assertEquals("公告", tabs.getTabAt(1).getText().toString());

        // The notice tab's list; the gateway's first page holds 15 notices, newest first.
        RecyclerView notices = list(msg, 0);
        waitFor(() -> notices.getAdapter().getItemCount() == 15);
        // Idle time lets the list lay out so its child views exist.
        pass(100);
        assertEquals("系统通知第17期", ((TextView) notices.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("尊敬的商户：第17期系统维护已完成，交易与提现服务运行正常。",
                ((TextView) notices.getChildAt(0).findViewById(R.id.tvContent)).getText().toString().trim());

        tap(tabs.getTabAt(1).view);
        assertEquals(1, ((ViewPager) msg.findViewById(R.id.vp)).getCurrentItem());
        RecyclerView announcements = list(msg, 1);
        waitFor(() -> announcements.getAdapter().getItemCount() == 3);
        pass(100);
        // All row texts are joined with whitespace removed, so line breaks inside announcements do
        // not affect the checks.
        String shown = texts(announcements).toString().replaceAll("\\s+", "");
        assertTrue(shown, shown.contains("关于提现到账时间的公告") && shown.contains("请勿向陌生人透露银行卡密码和短信验证码。") && !shown.contains("<p>"));

        // Refresh and load more each finish: the list comes back to rest.
        tap(tabs.getTabAt(0).view);
        SmartRefreshLayout srl = (SmartRefreshLayout) notices.getParent();
        pull(srl, true);
        // Mid-gesture the list is moved down by the header; back at 0 means the refresh finished.
        assertTrue(notices.getTranslationY() > 0);
        waitFor(() -> notices.getTranslationY() == 0);
        // A refresh replaces the list with the first page again, so the count stays at 15 rather
        // than growing.
        assertEquals(15, notices.getAdapter().getItemCount());
        // Load more triggers only with the list scrolled to its end.
        notices.scrollToPosition(14);
        pass(100);
        pull(srl, false);
        assertTrue(notices.getTranslationY() < 0);
        waitFor(() -> notices.getTranslationY() == 0);
        // The second page appends the two remaining notices: 15 + 2 = 17.
        assertEquals(17, notices.getAdapter().getItemCount());
    }

    @Test
    public void j20_pullToRefreshHome() {
        MainActivity main = startMain(MERCHANT_TOKEN, 1);
        waitFor(PopWindowUtils::isShow);
        tap(PopWindowUtils.popupWindow.getContentView().findViewById(R.id.ivClose));
        assertTrue(!PopWindowUtils.isShow());
        SmartRefreshLayout srl = main.findViewById(R.id.srl);
        View content = srl.getChildAt(0);
        pull(srl, true);
        // The indicator closes at once and the gateway's data comes again: the activity popup shows anew.
        assertEquals(0f, content.getTranslationY(), 0f);
        waitFor(PopWindowUtils::isShow);
    }

    @Test
    public void messagePaging_firstPageReplacesLaterPagesAppend() {
        // The screen is opened directly with no login step.
        ActivityMsg msg = Robolectric.buildActivity(ActivityMsg.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMsg.class)).setup().get();
        RecyclerView notices = list(msg, 0);
        SmartRefreshLayout srl = (SmartRefreshLayout) notices.getParent();
        waitFor(() -> notices.getAdapter().getItemCount() == 15);
        for (int page = 2; page <= 3; page++) {
            // Each round scrolls to the current last row so that load more can trigger.
            notices.scrollToPosition(notices.getAdapter().getItemCount() - 1);
            pass(100);
            pull(srl, false);
            waitFor(() -> notices.getTranslationY() == 0);
            // Page 2 appends the last two notices; page 3 is empty and adds nothing.
            assertEquals(17, notices.getAdapter().getItemCount());
        }
        // Appended rows keep the gateway's order, so the oldest notice ends up last.
        assertEquals("系统通知第1期", title(notices, 16));
        assertEquals("系统通知第2期", title(notices, 15));
        notices.scrollToPosition(0);
        pass(100);
        // Pulling down at the top reloads page 1, dropping the appended notices.
        pull(srl, true);
        waitFor(() -> notices.getTranslationY() == 0);
        assertEquals(15, notices.getAdapter().getItemCount());
        assertEquals("系统通知第17期", title(notices, 0));
        assertEquals("系统通知第3期", title(notices, 14));
    }

    private long nextPage(ViewPager pager, int page) {
        // Polls in 50 ms steps for at most 120 tries (6 s), enough for one 5 s page interval.
        for (int i = 0; i < 120 && pager.getCurrentItem() != page; i++) pass(50);
        assertEquals(page, pager.getCurrentItem());
        // The uptime when the page was first seen lets callers measure the interval between pages.
        return SystemClock.uptimeMillis();
    }

    /** MainActivity started by its launcher, logged in with token (or not), once its routes are shown. */
    private MainActivity startMain(String token, int filing) {
        if (token != null) loginAs(token);
        // A status left from an earlier screen, replaced by the gateway's answer.
        AppStore.baobeiStatus = filing == 1 ? -1 : 1;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The first route tile named NFC支付 shows the routes have been bound.
        waitFor(() -> "NFC支付".equals(tileName(main, 0)));
        if (token != null) waitFor(() -> AppStore.baobeiStatus == filing);
        pass(100);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Dismisses every dialog raised during start-up, including any launch prompts.
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        return main;
    }

    private static String tileName(MainActivity main, int position) {
        View tile = tile(main, R.id.rlvTop, position);
        return tile == null ? null : ((TextView) tile.findViewById(R.id.tvName)).getText().toString();
    }

    private static View tile(MainActivity main, int list, int position) {
        // Null until the adapter position has a bound view holder.
        RecyclerView.ViewHolder holder = ((RecyclerView) main.findViewById(list)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private Intent startedBy(MainActivity main, int serviceTile) {
        tap(tile(main, R.id.rlvCenter, serviceTile));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The newest alert shown and still open (progress dialogs aside). */
    static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest shown dialog. ProgressDialog is an AlertDialog subclass, so it is
        // excluded explicitly, along with closed dialogs.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) return (AlertDialog) d;
        }
        throw new AssertionError("no alert shown");
    }

    static String message(AlertDialog dialog) {
        // The standard message view that AlertDialog uses for its text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static RecyclerView list(ActivityMsg msg, int page) {
        ViewPager vp = msg.findViewById(R.id.vp);
        // instantiateItem returns the adapter's fragment for that page, which must already have
        // its view.
        Fragment f = (Fragment) vp.getAdapter().instantiateItem(vp, page);
        return f.getView().findViewById(R.id.rlvItem);
    }

    private static String title(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Measuring and laying out by hand after the scroll makes the holder for the position
        // exist without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** A finger pulling the refresh layout down (refresh) or up (load more) far enough to trigger it. */
    static void pull(SmartRefreshLayout srl, boolean down) {
        float x = srl.getWidth() / 2f, y = srl.getHeight() / 2f;
        // Each move is 20 dp in the pull's direction; ten moves cover 200 dp from the centre,
        // negative (upwards) for load more.
        float step = (down ? 1 : -1) * 20 * srl.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Moves are spaced 16 ms apart, and the finger lifts at 200 ms where the last move
            // ended.
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 10 * step, 0));
    }
}
