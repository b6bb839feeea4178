/*
 * Robolectric tests of the merchant filing screen, ActivityReal. The first test takes a new user
 * from the Mine tab's first row through photos, form fields, validity dates, region, agreement and
 * the face-check page, then back to MainActivity, where the row's status turns from 未报备 to 审核中.
 * The second taps submit after each missing piece and checks that the refusals come in order. The
 * third checks that uploading the photos fills the form. Private helpers drive the widgets: photos
 * waits for each preview to load, and validity, region and pickInPopup work the latest date dialog
 * and poll the shared PopWindowUtils popup before tapping a row.
 */
package com.zalravik.happypay;

import static com.zalravik.happypay.MineTest.pickPhoto;
import static com.zalravik.happypay.MineTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.zalravik.happypay.activity.ActivityReal;
import com.zalravik.happypay.activity.WebView2Activity;
import com.zalravik.happypay.utils.PopWindowUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** 商户报备 (ActivityReal): photos, recognition, validity, region, agreement, face check, filing. */
public class FilingTest extends AppTest {

    @Test
    public void j35_merchantFiling() throws Exception {
        MainActivity main = MineTest.openMine(this, NEW_USER_TOKEN);
        // The new-user account has no filing yet, so the first Mine row's right-hand text starts
        // as 未报备.
        assertEquals("未报备", status(main));
        tap(row(main, 0));
        ActivityReal real = MineTest.open(this, main, ActivityReal.class);
        photos(real);

        // Typing after photos replaces whatever recognition put in these fields, because setText
        // overwrites the text.
        type(real, R.id.etName, "李雷");
        type(real, R.id.etIdCard, "110101199003071234");
        type(real, R.id.etBankName, "中国工商银行");
        type(real, R.id.etBankNum, "6222021234567890128");
        type(real, R.id.etPhone, "13900139002");
        // After a 非长期 start date, a second DatePickerDialog opens for the end date, and pickDate
        // fills it. DatePicker months are zero-based, so (2020, 0, 1) shows as 20200101.
        validity(real, 2020, 0, 1, "非长期");
        pickDate(2040, 0, 1);
        assertEquals("20200101-20400101", text(real, R.id.tvStarEndTime));
        region(real, "广东省", "深圳市", "南山区");
        // The label joins province and district and leaves the city out.
        assertEquals("广东省南山区", text(real, R.id.tvProvCity));
        tap(real.findViewById(R.id.ivAgreen));
        tap(real.findViewById(R.id.btnNext));

        Intent face = MineTest.started(this, real, WebView2Activity.class);
        assertEquals("人脸验证", face.getStringExtra("title"));
        WebView2Activity page = Robolectric.buildActivity(WebView2Activity.class, face).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The page loads exactly the url extra that the filing screen passed in.
        String h5 = face.getStringExtra("url");
        assertEquals(h5, shadowOf(web).getLastLoadedUrl());
        // The face page sends the browser back to the return address; WebView asks the client about the redirect.
        HttpURLConnection c = (HttpURLConnection) new URL(h5).openConnection();
        // Redirects are not followed, so the 302 and its Location header stay visible to the test.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        String back = c.getHeaderField("Location");
        // A true result means the page's WebViewClient takes the return address itself instead of
        // loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back));

        // Handling the return address starts MainActivity and shows the submitted toast.
        Intent home = MineTest.started(this, page, MainActivity.class);
        assertEquals("报备已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        MainActivity after = MineTest.showMine(this, Robolectric.buildActivity(MainActivity.class, home).setup().get());
        assertEquals("审核中", status(after));
    }

    /** ActivityReal's checks, in the order it makes them, each with its message. */
    @Test
    public void filingChecks() throws Exception {
        loginAs(NEW_USER_TOKEN);
        // The screen is built without an intent, logged in as the new user.
        ActivityReal real = Robolectric.buildActivity(ActivityReal.class).setup().get();
        View next = real.findViewById(R.id.btnNext);
        // Each photo is checked before any text field: the submit names the first missing photo,
        // in slot order.
        photos(real, "请上传证件正面照", "请上传证件反面照", "请上传证件手持照", "请上传银行卡正面照");
        refuses(next, "请输入姓名");
        type(real, R.id.etName, "李雷");
        refuses(next, "请输入身份证号码");
        type(real, R.id.etIdCard, "110101199003071234");
        refuses(next, "请选择证件开始日期");
        // A start date with 非长期 but the end date's picker closed leaves the end date missing.
        validity(real, 2020, 0, 1, "非长期");
        // Cancelling the end-date picker leaves the start date set and the end date empty.
        ShadowDialog.getLatestDialog().cancel();
        refuses(next, "请选择证件结束日期");
        // 长期 needs no second picker; the literal text stands in for the end date.
        validity(real, 2020, 0, 1, "长期");
        assertEquals("20200101-长期", text(real, R.id.tvStarEndTime));
        refuses(next, "请输入银行名称");
        type(real, R.id.etBankName, "中国工商银行");
        refuses(next, "请输入银行卡号");
        type(real, R.id.etBankNum, "6222021234567890128");
        refuses(next, "请输入银行预留手机号");
        // This number is present, so it passes the empty check here and is refused only after the
        // region check, at the format check.
        type(real, R.id.etPhone, "12900139002");
        refuses(next, "请选择省市");
        // A province alone is not enough.
        tap(real.findViewById(R.id.rlProvCity));
        pickInPopup("广东省");
        waitFor(() -> popupHas("深圳市"));
        // Cancelling once the city list is showing keeps only the province, which the screen still
        // counts as no region.
        tap(PopWindowUtils.popupWindow.getContentView().findViewById(R.id.cancel));
        refuses(next, "请选择省市");
        region(real, "浙江省", "杭州市", "西湖区");
        refuses(next, "请输入正确的手机号");
        type(real, R.id.etPhone, "13900139002");
        refuses(next, "请先同意《开心付用户协议》");
        tap(real.findViewById(R.id.ivAgreen));
        // The agreement icon toggles, so a second tap un-agrees and the refusal returns.
        tap(real.findViewById(R.id.ivAgreen));
        refuses(next, "请先同意《开心付用户协议》");
    }

    /** Recognition fills the form from the photos: name and ID number, validity, bank and card number. */
    @Test
    public void filingRecognition() throws Exception {
        // The merchant account's recognition returns these fixed values.
        loginAs(MERCHANT_TOKEN);
        ActivityReal real = Robolectric.buildActivity(ActivityReal.class).setup().get();
        // After a second of idle time the name is still empty: nothing is filled before photos are
        // uploaded.
        pass(1000);
        assertEquals("", text(real, R.id.etName));
        photos(real);
        assertEquals("王晓明", text(real, R.id.etName));
        assertEquals("440305199001011234", text(real, R.id.etIdCard));
        assertEquals("20200101-20400101", text(real, R.id.tvStarEndTime));
        assertEquals("中国农业银行", text(real, R.id.etBankName));
        assertEquals("6228480402564890018", text(real, R.id.etBankNum));
    }

    // ---- helpers ----

    private static String status(MainActivity main) {
        return ((TextView) row(main, 0).findViewById(R.id.tvRight)).getText().toString();
    }

    /**
     * Reads any TextView-backed field, including EditTexts and the date and region labels.
     */
    private static String text(ActivityReal real, int id) {
        return ((TextView) real.findViewById(id)).getText().toString();
    }

    private static void type(ActivityReal real, int id, String value) {
        ((EditText) real.findViewById(id)).setText(value);
    }

    /**
     * Taps submit and expects the given refusal as the newest toast.
     */
    private void refuses(View next, String message) {
        tap(next);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The four photos, alternately from the gallery and the camera, each uploaded and recognised
     * (its preview shown); before each, when given, the submit's refusal for that missing photo.
     */
    private void photos(ActivityReal real, String... refusals) throws Exception {
        int[] slots = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4};
        int[] previews = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4};
        // refusals, when given, must hold one message per slot, four in all, indexed by slot.
        for (int i = 0; i < 4; i++) {
            if (refusals.length > 0) refuses(real.findViewById(R.id.btnNext), refusals[i]);
            // The camera flag is false for ll1 and ll3 and true for ll2 and ll4, which gives the
            // alternation.
            pickPhoto(this, real, real.findViewById(slots[i]), i % 2 == 1);
            ImageView preview = real.findViewById(previews[i]);
            // Glide stores its Request as the ImageView's tag once a load starts, so this waits
            // until the preview load is under way.
            waitFor(() -> preview.getTag() instanceof Request);
        }
    }

    /** Opens the validity picker, sets the start date and chooses 长期 or 非长期. */
    private void validity(ActivityReal real, int year, int month, int day, String kind) {
        tap(real.findViewById(R.id.rlStartEndTime));
        pickDate(year, month, day);
        pickInPopup(kind);
    }

    private void pickDate(int year, int month, int day) {
        // The newest dialog must be a DatePickerDialog, or the cast throws.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Confirming with the positive button delivers the date to the screen's listener.
        picker.updateDate(year, month, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void region(ActivityReal real, String prov, String city, String area) {
        tap(real.findViewById(R.id.rlProvCity));
        // Each level's list replaces the previous one in the same popup, so every pick waits for
        // its own row.
        pickInPopup(prov);
        pickInPopup(city);
        pickInPopup(area);
    }

    private static boolean popupHas(String item) {
        // The popup must be showing, and its list must hold a row containing the text.
        return PopWindowUtils.isShow() && popupRow(item) != null;
    }

    private static View popupRow(String item) {
        RecyclerView list = PopWindowUtils.popupWindow.getContentView().findViewById(R.id.rlvItem);
        // Only rows attached to the RecyclerView are scanned, so an item scrolled off screen
        // returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(item)) return list.getChildAt(i);
        }
        return null;
    }

    /** Waits for a popup list holding item and taps it. */
    private void pickInPopup(String item) {
        waitFor(() -> {
            // Idle time on each poll lets the popup's list load and lay out.
            pass(20);
            return popupHas(item);
        });
        // The row is looked up again because the list may have rebound since the poll.
        tap(popupRow(item));
    }
}
