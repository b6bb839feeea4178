/*
 * Drives the 我的 tab and the screens it opens under Robolectric against the test gateway, with the
 * merchant token logged in. Most tests enter through openMine, which closes the activity popup,
 * switches to the tab and waits until the masked phone number and all five rows have loaded. A tap
 * that launches a screen is caught by started or open, which drain the activity's queue of started
 * intents until one of the wanted class turns up and then build that activity from its own intent.
 * pickPhoto answers a photo picker with a bitmap or a file, waitAlert waits for a given dialog
 * message, and pullDown fakes a finger pulling the list down. The helpers are static and take the
 * running AppTest so that its waitFor, tap and pass can be reached from outside this class.
 */
package com.zalravik.happypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.zalravik.happypay.activity.ActivityApply;
import com.zalravik.happypay.activity.ActivityCard;
import com.zalravik.happypay.activity.ActivityCompany;
import com.zalravik.happypay.activity.ActivityReal2;
import com.zalravik.happypay.activity.ActivityUpCard;
import com.zalravik.happypay.activity.Live800ChattingActivity;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.utils.PopWindowUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The 我的 tab: profile header, filed data, settlement card, qualifications, customer service, agent. */
public class MineTest extends AppTest {

    @Test
    public void j34_profileHeader() {
        MainActivity main = openMine(this, MERCHANT_TOKEN);
        // Every lookup goes through mine(main) because the tabs share view ids, so an unscoped
        // lookup could land on another tab's view.
        TextView name = mine(main).findViewById(R.id.tvUsername);
        assertEquals("王晓明", name.getText().toString());
        assertEquals("138****8001", ((TextView) mine(main).findViewById(R.id.tvName)).getText().toString());
        // Row 0 is the filing entry; its right-hand text gives the filing status, which must read
        // 成功 in the green colour.
        TextView status = row(main, 0).findViewById(R.id.tvRight);
        assertEquals("成功", status.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.col_green), status.getCurrentTextColor());

        // Clearing the name first means the wait below can only pass once the refresh has fetched
        // the profile again and bound it to the header.
        name.setText("");
        pullDown(mine(main)); // the tab's root is its refresh layout
        waitFor(() -> name.getText().toString().equals("王晓明"));
    }

    /** The card number the gateway sent is nowhere in the device log. */
    static void assertCardNotLogged(String cardNo) {
        // String.valueOf turns a null log message into the text "null", so a log entry without a
        // message cannot throw here.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> String.valueOf(log.msg).contains(cardNo)));
    }

    @Test
    public void j36_filedMerchantData() {
        MainActivity main = openMine(this, MERCHANT_TOKEN);
        tap(row(main, 0));
        ActivityReal2 real2 = open(this, main, ActivityReal2.class);
        // The filed data arrives asynchronously, so the test waits for the card number to appear
        // before checking all the other fields at once.
        waitFor(() -> texts(real2.getWindow().getDecorView()).contains("6228480402564890018"));
        assertTrue(texts(real2.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "王晓明", "440305199001011234", "中国农业银行", "6228480402564890018", "13800138001")));
        // The name must not be an EditText, so the filed data is shown for reading and cannot be
        // typed over.
        assertFalse(real2.findViewById(R.id.etName) instanceof EditText);
        assertCardNotLogged("6228480402564890018");
    }

    @Test
    public void j37_settlementCard() throws Exception {
        MainActivity main = openMine(this, MERCHANT_TOKEN);
        tap(row(main, 1));
        // The controller is kept, and not only the activity, so that pause and resume can be
        // driven later to make the screen reload.
        ActivityController<ActivityCard> cardScreen =
                Robolectric.buildActivity(ActivityCard.class, started(this, main, ActivityCard.class)).setup();
        ActivityCard card = cardScreen.get();
        TextView cardNo = card.findViewById(R.id.tvCardNo);
        waitFor(() -> cardNo.getText().toString().equals("6228480402564890018"));
        assertEquals("中国农业银行", ((TextView) card.findViewById(R.id.tvCardName)).getText().toString());
        assertEquals("王晓明", ((TextView) card.findViewById(R.id.tvName)).getText().toString());
        assertCardNotLogged("6228480402564890018");

        tap(card.findViewById(R.id.tv_right));
        ActivityUpCard up = open(this, card, ActivityUpCard.class);
        EditText no = up.findViewById(R.id.etCardNo);
        ImageView preview = up.findViewById(R.id.ivBankImg);
        // The camera photo must fill the form with the card number and bank, and the preview must
        // start loading the picture.
        pickPhoto(this, up, up.findViewById(R.id.ivSao), true);
        // Glide stores its Request as the view's tag, so a Request tag shows that loading the
        // picture into the preview has started.
        waitFor(() -> preview.getTag() instanceof Request);
        assertEquals("6228480402564890018", no.getText().toString());
        assertEquals("中国农业银行", ((EditText) up.findViewById(R.id.etCardName)).getText().toString());

        no.setText("6217001234567890123");
        ((EditText) up.findViewById(R.id.etCardName)).setText("中国建设银行");
        ((EditText) up.findViewById(R.id.etPhone)).setText("13900139000");
        tap(up.findViewById(R.id.btnSure));
        waitFor(up::isFinishing);
        assertEquals("结算卡修改成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the card screen makes it reload, and it must then show the new card
        // number and bank saved by ActivityUpCard.
        cardScreen.pause().resume();
        waitFor(() -> cardNo.getText().toString().equals("6217001234567890123"));
        assertEquals("中国建设银行", ((TextView) card.findViewById(R.id.tvCardName)).getText().toString());
    }

    /** ActivityUpCard checks card number, bank, phone format, then the photo, in that order. */
    @Test
    public void cardChangeChecks() {
        loginAs(MERCHANT_TOKEN);
        ActivityUpCard up = Robolectric.buildActivity(ActivityUpCard.class).setup().get();
        View sure = up.findViewById(R.id.btnSure);
        // Each tap shows only the toast of the first check that fails, so the fields are filled
        // one at a time to reach each check in turn.
        tap(sure);
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) up.findViewById(R.id.etCardNo)).setText("6217001234567890123");
        tap(sure);
        assertEquals("请输入银行名称", ShadowToast.getTextOfLatestToast());
        ((EditText) up.findViewById(R.id.etCardName)).setText("中国建设银行");
        ((EditText) up.findViewById(R.id.etPhone)).setText("1390013900");
        tap(sure);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) up.findViewById(R.id.etPhone)).setText("13900139000");
        tap(sure);
        assertEquals("请上传银行卡正面", ShadowToast.getTextOfLatestToast());
        // With no photo uploaded, the last check fails and the screen stays open.
        assertFalse(up.isFinishing());
    }

    @Test
    public void j38_qualificationPictures() {
        MainActivity main = openMine(this, MERCHANT_TOKEN);
        tap(row(main, 3));
        ActivityCompany company = open(this, main, ActivityCompany.class);
        assertEquals("我的资质", ((TextView) company.findViewById(R.id.tv_left)).getText().toString());
        // Each of the four qualification images must carry a Glide Request, which shows that
        // loading has started for every one of them.
        for (int id : new int[]{R.id.ivZz1, R.id.ivZz2, R.id.ivZz3, R.id.ivZz4}) {
            assertTrue(company.findViewById(id).getTag() instanceof Request);
        }
    }

    @Test
    public void j39_customerService() {
        MainActivity main = openMine(this, MERCHANT_TOKEN);
        tap(row(main, 4));
        Intent intent = started(this, main, Live800ChattingActivity.class);
        // Row 4 starts the chat screen with its page address in the "url" extra; the test requires
        // an https address.
        assertTrue(intent.getStringExtra("url").startsWith("https://"));
        Live800ChattingActivity chat = Robolectric.buildActivity(Live800ChattingActivity.class, intent).setup().get();
        // The chat screen hides its own title bar, and its web view must load exactly the address
        // it was given.
        assertEquals(View.GONE, chat.findViewById(R.id.rlTitle).getVisibility());
        assertEquals(intent.getStringExtra("url"), shadowOf((android.webkit.WebView) chat.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void j41_applyAgent() {
        loginAs(MERCHANT_TOKEN);
        ActivityApply apply = Robolectric.buildActivity(ActivityApply.class).setup().get();
        tap(apply.findViewById(R.id.btnSure));
        AlertDialog dialog = waitAlert(this, "申请已提交，工作人员将尽快与您联系");
        assertEquals("好的", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Tapping 好的 on the confirmation closes the apply screen.
        assertTrue(apply.isFinishing());

        // A second application is refused by the gateway with its own message (code 201).
        ActivityApply again = Robolectric.buildActivity(ActivityApply.class).setup().get();
        tap(again.findViewById(R.id.btnSure));
        waitAlert(this, "您已提交过代理申请，请耐心等待");
    }

    // ---- helpers that MineTest, FilingTest, SettingsTest and SharedTest use ----

    /** Logs in, opens the main screen, closes the activity popup as a user would, and taps the 我的 tab. */
    static MainActivity openMine(AppTest t, String token) {
        // The login happens before the activity is built, so the main screen starts in the
        // logged-in state.
        t.loginAs(token);
        return showMine(t, Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static MainActivity showMine(AppTest t, MainActivity main) {
        t.waitFor(PopWindowUtils::isShow);
        t.tap(PopWindowUtils.popupWindow.getContentView().findViewById(R.id.ivClose));
        t.tap(main.findViewById(R.id.rb_4));
        TextView phone = mine(main).findViewById(R.id.tvName);
        // The masked phone number shows that the profile request has finished and been bound to
        // the header.
        t.waitFor(() -> phone.getText().toString().contains("****"));
        RecyclerView rows = mine(main).findViewById(R.id.rlvItem);
        // The wait also needs all five rows and a filing status other than 失败 in row 0, so callers
        // read rows and status only after they have loaded.
        t.waitFor(() -> rows.getChildCount() == 5
                && !((TextView) row(main, 0).findViewById(R.id.tvRight)).getText().toString().equals("失败"));
        return main;
    }

    /** The 我的 tab's view (the tabs reuse view ids). */
    static View mine(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.myFragment).getView();
    }

    static View row(MainActivity main, int i) {
        // The row is taken by its child index on screen, so index i matches list item i only while
        // the list is not scrolled and all five rows are attached.
        return ((RecyclerView) mine(main).findViewById(R.id.rlvItem)).getChildAt(i);
    }

    /** The next activity a started that is cls, waiting for it. */
    static Intent started(AppTest t, Activity a, Class<?> cls) {
        // A one-element array carries the result out of the lambda, because a lambda can only
        // capture local variables that are effectively final.
        Intent[] found = new Intent[1];
        t.waitFor(() -> {
            Intent next;
            // getNextStartedActivity removes each intent it returns, so intents of other classes
            // are thrown away here and are not seen by later calls.
            while ((next = shadowOf(a).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            // Returning false keeps waitFor polling until an intent of the wanted class shows up.
            return false;
        });
        return found[0];
    }

    /** Starts the activity of class cls that a asked for, with the intent it used. */
    static <T extends Activity> T open(AppTest t, Activity a, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(t, a, cls)).setup().get();
    }

    /** Taps slot, picks the camera or the gallery in the dialog, and answers the picker as the camera or gallery app would. */
    static void pickPhoto(AppTest t, Activity a, View slot, boolean camera) throws Exception {
        t.tap(slot);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker dialog is the most recent dialog; camera selects tvCamera and otherwise
        // tvAlbum is tapped.
        t.tap(dialog.findViewById(camera ? R.id.tvCamera : R.id.tvAlbum));
        // This takes the request the screen started for a result, so the answer below goes back
        // with the same request code.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        if (camera) {
            // The camera answer carries the bitmap in the "data" extra; this one is a blank 320 by
            // 200 ARGB image.
            data.putExtra("data", Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888));
        } else {
            // The gallery answer points to a temporary copy of the test resource card.png, passed
            // as a file Uri because the picker returns a Uri and not the image bytes.
            File png = File.createTempFile("photo", ".png");
            try (InputStream in = MineTest.class.getResourceAsStream("/gateway/img/card.png")) {
                Files.copy(in, png.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            data.setData(Uri.fromFile(png));
        }
        // receiveResult delivers the answer to the activity's onActivityResult with RESULT_OK.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
        // pass(100) gives the screen time to handle the picked image before the caller checks the
        // result.
        t.pass(100);
    }

    /** Waits for an alert dialog showing message and returns it. */
    static AlertDialog waitAlert(AppTest t, String message) {
        t.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog must be showing and have exactly this message, so an older or already
            // dismissed dialog does not end the wait.
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Pulls the refresh layout down past its header, as a finger would. */
    static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Each step gives an action and a y position: down at 10, moves to 60 and then 700, and up
        // at 700, so the finger travels 690 pixels down the middle of the layout.
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}}) {
            // Every event uses the same time t, so the gesture is delivered as one press with no
            // time passing between the steps.
            MotionEvent e = MotionEvent.obtain(t, t, (int) step[0], x, step[1], 0);
            layout.dispatchTouchEvent(e);
            // recycle hands the event back to MotionEvent's pool once it has been dispatched.
            e.recycle();
        }
    }
}
