/*
 * Tests the NFC card payment with a scripted bank card: ShadowCardIsoDep answers each card command
 * from a static script array, where the answer to a command is the entry right after it. readCard
 * drives the library's RANFCController directly and records every callback in order, so one test
 * can check the data the kernel builds and the error codes it returns. The full flow is driven one
 * screen at a time: ActivityTempPay, ReadActivity, InputPwdActivity, SignedActivity and
 * NFCSuccessActivity are each built from the intent the screen before them started, and the
 * gateway's HTTP API is then queried for the saved order. Because the script is a static field
 * shared by every read, each test sets it before reading a card.
 */
package com.zalravik.happypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hx.nfc.library.adapter.IsoDepDevice;
import com.hx.nfc.library.intel.RANFCController;
import com.hx.nfc.library.intel.RANFCControllerListener;
import com.hx.nfc.library.util.DataUtils;
import com.hx.nfc.library.util.TlvUtil;
import com.zalravik.happypay.activity.ActivityTempPay;
import com.zalravik.happypay.activity.InputPwdActivity;
import com.zalravik.happypay.activity.NFCSuccessActivity;
import com.zalravik.happypay.activity.ReadActivity;
import com.zalravik.happypay.activity.SignedActivity;
import com.zalravik.happypay.bean.HomeIconTop;
import com.zalravik.happypay.bean.NFCEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * J22, the NFC card payment, with a simulated UnionPay card (ShadowCardIsoDep) read by the
 * library's native kernel. Every test here loads libtoken.so, so all keep this one configuration
 * (native graphics, so the signature pad really draws).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowCardIsoDep.class)
public class NfcPaymentTest extends AppTest {

    /** The card number of the simulated card; its BIN 621700 is one the gateway knows. */
    private static final String PAN = "6217001234567893";

    /** A UnionPay debit card asking for online PIN, answering with an ARQC. */
    private static final String[] UNIONPAY = {
            "00A404000E325041592E5359532E444446303100",
            "6F24840E325041592E5359532E4444463031A512BF0C0F610D4F08A0000003330101018701019000",
            "00A4040008A00000033301010100",
            "6F398408A000000333010101A52D5008556E696F6E5061798701019F38189F66049F02069F03069F1A0295055F2A029A039C019F37045F2D027A689000",
            "80A80000",
            "773982027C009404080101009F360200019F26081A2B3C4D5E6F70819F2701809F101307010103A00000010A010000000000ABCDEF129F6C0280009000",
            "00B2010C00",
            record(PAN + "D30122201234567890", PAN),
    };

    /** The card's record 1: track 2, card number, expiry 2030-12-31 and sequence number 01. */
    private static String record(String track2, String pan) {
        // Builds record template 70 from the track 2 value and the card number, each packed under
        // its own tag, adds the fixed expiry and sequence tags, and ends with status 9000 so the
        // read succeeds.
        return TlvUtil.pack("70", TlvUtil.pack("57", track2) + TlvUtil.pack("5A", pan)
                + "5F2403301231" + "5F340101") + "9000";
    }

    private void enableNfc() {
        // NFC needs both the system feature and an enabled adapter; the nfcChecks test shows that
        // setting only the feature leads to the enable-NFC prompt.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }

    /** The card script with the answer to the command starting with prefix replaced. */
    private static String[] card(String prefix, String answer) {
        // The script is cloned so UNIONPAY stays unchanged for other tests. The command must equal
        // a script entry exactly, because List.indexOf compares whole strings, and the entry after
        // it is the answer that gets replaced.
        String[] s = UNIONPAY.clone();
        s[Arrays.asList(s).indexOf(prefix) + 1] = answer;
        return s;
    }

    /** The intent Android delivers when the card is tapped on the phone. */
    private static Intent tap() {
        // Tag has no public constructor, so the hidden createMockTag factory is called by
        // reflection with a fixed id of bytes 1, 2, 3, 4.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ReflectionHelpers.ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ReflectionHelpers.ClassParameter.from(int[].class, new int[]{3}),
                ReflectionHelpers.ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ReflectionHelpers.ClassParameter.from(long.class, 0L));
        // The same intent works both for ReadActivity through newIntent and for RANFCController,
        // and both read the tag from EXTRA_TAG.
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    private HomeIconTop.DataBean nfcRoute() throws Exception {
        HomeIconTop routes = new Gson().fromJson(get("/commApi/getRouteInfo"), HomeIconTop.class);
        // Takes the first route of type 1 from the gateway's route list; if there is none, get()
        // throws and the test fails.
        return routes.data.stream().filter(r -> r.type == 1).findFirst().get();
    }

    /** The payment screen as HomeFragment opens it for the route. */
    private static ActivityTempPay payScreen(HomeIconTop.DataBean route) {
        // Passes title, id and the route object itself as "routInfo", which are the extras the
        // payment screen reads.
        return Robolectric.buildActivity(ActivityTempPay.class, new Intent().putExtra("title", route.name)
                .putExtra("id", route.id).putExtra("routInfo", route)).setup().get();
    }

    /** Reads the scripted card through the library as ReadActivity does; returns every callback. */
    private static List<Object> readCard(String amount, String[] script) {
        // Sets the static script that the shadow answers from for this read.
        ShadowCardIsoDep.script = script;
        List<Object> out = new ArrayList<>();
        RANFCController.createInstance(RuntimeEnvironment.getApplication(), tap(), new RANFCControllerListener() {
            @Override
            public void onDectedCard() {
            }

            @Override
            public void onCancelCard() {
                // Each callback adds one entry to out, so a read that succeeds gives one map and a
                // read that fails gives one error code.
                out.add("cancelled");
            }

            @Override
            public void onReturnCardInfo(Map<String, String> cardInfo) {
                // The card data is copied into a new map, so the test keeps what was reported even
                // if the library reuses its own map.
                out.add(new HashMap<>(cardInfo));
            }

            @Override
            public void onError(int errorCode) {
                // Error codes are stored as boxed Integers, so a list of one code such as
                // List.of(0x1003) is equal to out.
                out.add(errorCode);
            }
        }).readTag(amount, "2", "260301", "101500");
        // Callers read out as soon as this returns, so they rely on the callbacks arriving before
        // readTag returns. The third argument of readTag shows up again in icData after 9A03.
        return out;
    }

    /** The IC data the gateway gets for an online ARQC of the simulated card, as a pattern. */
    private static String icData(String amount, String cvm) {
        // Builds a regular expression and not a fixed string. Two parts differ between reads and
        // are matched by classes of 8 and 4 hex digits; all other parts must match exactly and in
        // this order. Amount is 12 digits in minor units, so "100" appears as 000000010000 and
        // "12.5" as 000000001250.
        return "9F3303E06008" + "95050000000000" + "9F1A020156" + "9A03260301" + "9F3704[0-9A-F]{8}"
                + "82027C00" + "9F36020001" + "9F26081A2B3C4D5E6F7081" + "9F101307010103A00000010A010000000000ABCDEF12"
                + "9C0102" + "9F0206" + amount + "5F2A020156" + "9F0306000000000000" + "9F3403" + cvm
                + "9F270180" + "8408A000000333010101" + "9F350122" + "9F4102[0-9A-F]{4}"
                + "9F090200019F1E083132333435363738";
    }

    private String get(String path) throws Exception {
        // The request goes straight to the gateway with the merchant token, without using the app,
        // so it sees what the gateway actually saved.
        Request request = new Request.Builder().url(gateway.baseUrl() + path)
                .header("Authorization", "Bearer " + MERCHANT_TOKEN).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // try-with-resources closes the response after its body has been read into a string.
            return response.body().string();
        }
    }

    private Intent next(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so each intent can be read
        // only once.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog or it is not showing; otherwise it reads the
        // standard message view of an AlertDialog.
        return d == null || !d.isShowing() ? null
                : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // pass(0) runs the work posted by the click, such as starting the settings screen or
        // finishing the activity.
        pass(0);
    }

    /** Presses a key of the PIN pad where a finger would land: its inner view when that takes taps. */
    private static void key(InputPwdActivity activity, int position) {
        RecyclerView keys = activity.findViewById(R.id.rlvNums);
        // findViewByPosition only finds items that have been laid out, which is why the tests call
        // pass(100) before pressing keys. Position p below 9 is digit p+1, 9 is AC, 10 is 0 and 11
        // is delete.
        View item = keys.getLayoutManager().findViewByPosition(position);
        View inner = item.findViewById(R.id.rlDel);
        (inner.hasOnClickListeners() ? inner : item).performClick();
    }

    private static void stroke(View pad, float x0, float y0, float x1, float y1) {
        // Sends down at the start point, four moves at the quarter points with 10 ms between them,
        // and up at the end point after 50 ms, so the pad sees one continuous line.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static boolean inked(BufferedImage image, int fromRow, int toRow) {
        for (int y = fromRow; y < toRow; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // The lowest byte of an ARGB pixel is its blue value; anything below 0x80 counts
                // as ink. Rows from fromRow up to but not including toRow are searched.
                if ((image.getRGB(x, y) & 0xFF) < 0x80) return true;
            }
        }
        return false;
    }

    @Test
    public void j22_nfcCardPayment() throws Exception {
        loginAs(MERCHANT_TOKEN);
        enableNfc();
        // The card stays on the screen for the whole flow, so the full script is set once at the
        // start.
        ShadowCardIsoDep.script = UNIONPAY;

        // the payment screen as HomeFragment opens it; the amount, then the countdown
        ActivityTempPay pay = payScreen(nfcRoute());
        ((TextView) pay.findViewById(R.id.etPrice)).setText("12.5");
        // Confirming the amount starts a countdown shown in tvIntro, and ReadActivity is started
        // once the countdown has run.
        tap(pay.findViewById(R.id.btnSure));
        waitFor(() -> ((TextView) pay.findViewById(R.id.tvIntro)).getText().toString().endsWith("3s"));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent toRead = next(pay);
        assertEquals(ReadActivity.class.getName(), toRead.getComponent().getClassName());

        // the card tapped on the reading screen: read, then its BIN checked
        ActivityController<ReadActivity> readController = Robolectric.buildActivity(ReadActivity.class, toRead).setup();
        ReadActivity read = readController.get();
        // The price "12.5" that was typed is shown with two decimals on the reading screen.
        assertEquals("12.50", ((TextView) read.findViewById(R.id.tvPrice)).getText().toString());
        // newIntent hands the tag to the open reading screen, the same way a card tapped on a
        // phone in the foreground reaches it.
        readController.newIntent(tap());
        waitFor(() -> shadowOf(read).peekNextStartedActivity() != null);
        Intent toPin = next(read);
        assertEquals(InputPwdActivity.class.getName(), toPin.getComponent().getClassName());

        // the PIN on the keypad
        InputPwdActivity pin = Robolectric.buildActivity(InputPwdActivity.class, toPin).setup().get();
        // pass(100) lets the keypad list lay out so that its keys can be found by position.
        pass(100);
        // Positions 0 to 4 give 1 to 5 and position 10 gives 0, so the PIN is 123450, and the
        // sixth digit moves on to the signature.
        for (int position : new int[]{0, 1, 2, 3, 4, 10}) key(pin, position);
        Intent toSign = next(pin);
        assertEquals(SignedActivity.class.getName(), toSign.getComponent().getClassName());
        assertEquals("123450", toSign.getStringExtra("pwd"));

        // the signature, uploaded with the order
        SignedActivity sign = Robolectric.buildActivity(SignedActivity.class, toSign).setup().get();
        pass(100);
        View pad = sign.findViewById(R.id.signature);
        // The first line is drawn at a quarter of the height and cleared with 重签; the second is
        // drawn at three quarters, which the upload check below depends on.
        int w = pad.getWidth(), h = pad.getHeight();
        stroke(pad, 20, h / 4f, w - 20, h / 4f);
        tap(sign.findViewById(R.id.tvReset));
        stroke(pad, 20, h * 3 / 4f, w - 20, h * 3 / 4f);
        tap(sign.findViewById(R.id.tvSure));
        waitFor(() -> shadowOf(sign).peekNextStartedActivity() != null);
        Intent toResult = next(sign);
        assertEquals(NFCSuccessActivity.class.getName(), toResult.getComponent().getClassName());

        NFCSuccessActivity result = Robolectric.buildActivity(NFCSuccessActivity.class, toResult).setup().get();
        assertEquals("交易成功", ((TextView) result.findViewById(R.id.tvMsg)).getText().toString());
        assertEquals("12.5", ((TextView) result.findViewById(R.id.tvPrice)).getText().toString());
        // 完成 can be read: beside its label, the button is drawn in another colour than the label's
        TextView done = result.findViewById(R.id.btnSure);
        // The button is drawn into its own bitmap, and the pixel at a tenth of its width and half
        // its height is compared with the text colour.
        Bitmap shot = Bitmap.createBitmap(done.getWidth(), done.getHeight(), Bitmap.Config.ARGB_8888);
        done.draw(new Canvas(shot));
        assertNotEquals(done.getCurrentTextColor(), shot.getPixel(done.getWidth() / 10, done.getHeight() / 2));
        // pageSize=1 returns only the newest order, which is the one just paid.
        JsonObject order = new Gson().fromJson(get("/recordApi/getRecords?pageNum=1&pageSize=1"), JsonObject.class)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(PAN, order.get("receCard").getAsString());
        assertEquals("12.50", order.get("amount").getAsString());
        assertEquals(1, order.get("states").getAsInt());
        // the uploaded signature holds the stroke drawn after 重签, not the one before
        BufferedImage image = ImageIO.read(new URL(order.get("imgUrl").getAsString()));
        // The uploaded image must be as wide as the pad, with ink only in its lower half, so the
        // line cleared by 重签 is not in the upload.
        assertEquals(w, image.getWidth());
        assertTrue(inked(image, h / 2, h));
        assertFalse(inked(image, 0, h / 2));

        tap(result.findViewById(R.id.btnSure));
        // 完成 leads back to MainActivity.
        assertEquals(MainActivity.class.getName(), next(result).getComponent().getClassName());
    }

    @Test
    public void j22_cardErrorStatus() {
        enableNfc();
        // The answer to this command is replaced by status 6985, so the read fails, shows that
        // status in the toast, and starts no next screen.
        ShadowCardIsoDep.script = card("80A80000", "6985");
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class,
                new Intent().putExtra("id", 1).putExtra("price", "12.5")).setup();
        controller.newIntent(tap());
        waitFor(() -> "读卡失败：6985".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void nfcChecks_disabledThenMissing() throws Exception {
        HomeIconTop.DataBean route = nfcRoute();
        // Only the feature is set and the adapter is not enabled, so the payment screen asks for
        // NFC, and confirming opens the system NFC settings.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityTempPay off = payScreen(route);
        waitFor(() -> "请在系统设置中先启用NFC功能！".equals(dialogMessage()));
        confirm();
        assertEquals(Settings.ACTION_NFC_SETTINGS, next(off).getAction());

        // Once the hardware is reported missing, the screen says NFC is not supported, and
        // confirming closes it.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        ActivityTempPay none = payScreen(route);
        waitFor(() -> "设备不支持NFC！".equals(dialogMessage()));
        confirm();
        assertTrue(none.isFinishing());
    }

    @Test
    public void cardData_fromKernelTlv() {
        // online PIN: IC data as hex; the amount without decimals padded by its integer part
        Map<?, ?> card = (Map<?, ?>) readCard("100", UNIONPAY).get(0);
        assertEquals(PAN, card.get("CARDNUMBER"));
        assertEquals(PAN + "D30122201234567890", card.get("TRACK2"));
        // The track 2 length is its number of characters: 16 for the card number, 1 for D and 17
        // more, which makes 34.
        assertEquals("34", card.get("TRACK2LENGTH"));
        assertEquals("301231", card.get("EXPIRED"));
        assertEquals("01", card.get("CRDSQN"));
        assertEquals("01", card.get("NEEDPIN"));
        assertTrue((String) card.get("ICDATA"), ((String) card.get("ICDATA")).matches(icData("000000010000", "020000")));

        // no PIN (CTQ 0000): IC data Base64, CVM signature; the card number's F padding dropped
        String pan19 = "6217001234567890120";
        // Only the value after 9F6C in the GPO answer is changed, and entry 7 is replaced with a
        // record for a 19-digit card number padded with F.
        String[] noPin = card("80A80000", UNIONPAY[5].replace("9F6C028000", "9F6C020000"));
        noPin[7] = record(pan19 + "D3012220123456789", pan19 + "F");
        List<Object> out = readCard("12.5", noPin);
        // Exactly one callback is expected, so the read must report its data once and raise no
        // error.
        assertEquals(1, out.size());
        card = (Map<?, ?>) out.get(0);
        assertEquals(pan19, card.get("CARDNUMBER"));
        assertEquals("00", card.get("NEEDPIN"));
        // Without a PIN the IC data is given as Base64, so it is decoded and turned back into hex
        // before being matched.
        String ic = DataUtils.bytesToHex(Base64.getDecoder().decode((String) card.get("ICDATA")));
        assertTrue(ic, ic.matches(icData("000000001250", "1E0000")));

        // a card without its number (no tag 5A) after one with it: no number of the earlier card
        card = (Map<?, ?>) readCard("12.5", card("00B2010C00",
                TlvUtil.pack("70", TlvUtil.pack("57", PAN + "D30122201234567890")) + "9000")).get(0);
        // The card read before this one had a number, so the missing CARDNUMBER key shows that
        // values from an earlier read are not carried into the next one.
        assertFalse(card.containsKey("CARDNUMBER"));
    }

    @Test
    public void cardData_refusedOutcomes() {
        // an AAC is declined (DF75 02), a TC is a service this reader does not offer (DF75 05)
        assertEquals(List.of(0x1003), readCard("12.5", card("80A80000", UNIONPAY[5].replace("9F270180", "9F270100"))));
        assertEquals(List.of(0x1004), readCard("12.5", card("80A80000", UNIONPAY[5].replace("9F270180", "9F270140"))));
        // a record without track 2
        assertEquals(List.of(0x2001), readCard("12.5", card("00B2010C00",
                TlvUtil.pack("70", TlvUtil.pack("5A", PAN) + "5F2403301231") + "9000")));
    }

    @Test
    public void kernel_cardErrors() {
        // An empty script means the card gives no answer at all, which gives 0x1001.
        assertEquals(List.of(0x1001), readCard("12.5", new String[0]));
        // Each of these cases replaces a single answer in the script and expects its own single
        // error code.
        assertEquals(List.of(0x690C), readCard("12.5", card(UNIONPAY[0], "6F0284009000")));
        assertEquals(List.of(0x6905), readCard("12.5", card("80A80000", "850200009000")));
        assertEquals(List.of(0x6904), readCard("12.5", card("00B2010C00", "700557096212349000")));
        // the next card reads again
        assertTrue(readCard("12.5", UNIONPAY).get(0) instanceof Map);
    }

    /** The reader before any bank card: nothing to close or release, and a tag without ISO-DEP is refused. */
    @Test
    public void device_withoutBankCard() {
        // Releasing the shared instance first means the test starts from a reader that has never
        // connected.
        IsoDepDevice.getInstance().release();
        IsoDepDevice device = IsoDepDevice.getInstance();
        assertEquals(0, device.disconnect());
        device.release();
        Tag transitCard = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ReflectionHelpers.ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ReflectionHelpers.ClassParameter.from(int[].class, new int[]{1}),
                ReflectionHelpers.ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ReflectionHelpers.ClassParameter.from(long.class, 0L));
        // A tag whose tech list has no ISO-DEP is refused: connect returns 1.
        assertEquals(1, IsoDepDevice.getInstance().connect(new Intent().putExtra(NfcAdapter.EXTRA_TAG, transitCard)));
    }

    @Test
    public void cardBin_unknownBankStays() {
        loginAs(MERCHANT_TOKEN);
        enableNfc();
        // This card number starts with a prefix the gateway does not know, so the reading screen
        // shows 暂不支持该银行卡 and stays where it is.
        ShadowCardIsoDep.script = card("00B2010C00", record("6212345678901232D30122201234567890", "6212345678901232"));
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class,
                new Intent().putExtra("id", 1).putExtra("price", "12.5")).setup();
        controller.newIntent(tap());
        waitFor(() -> "暂不支持该银行卡".equals(dialogMessage()));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void pinPad_deleteAndClear() {
        NFCEntity card = new NFCEntity();
        card.CardNumber = PAN;
        InputPwdActivity pin = Robolectric.buildActivity(InputPwdActivity.class, new Intent()
                .putExtra("nfcEntity", card).putExtra("id", 1).putExtra("price", "12.5")).setup().get();
        pass(100);
        TextView dots = pin.findViewById(R.id.tvPwd);
        // Key 9 then clears the digit from key 8, so the dots start empty again.
        key(pin, 8);
        key(pin, 9); // AC
        assertEquals("", dots.getText().toString());
        for (int position : new int[]{0, 1, 2}) key(pin, position);
        assertEquals("●●●", dots.getText().toString());
        // After 1, 2, 3 a delete leaves 12; keys 3, 4, 5 add 456, which makes five digits, so
        // nothing is started yet.
        key(pin, 11); // delete
        assertEquals("●●", dots.getText().toString());
        for (int position : new int[]{3, 4, 5}) key(pin, position);
        assertNull(shadowOf(pin).getNextStartedActivity());
        // The sixth digit, 7, completes 124567, which starts the signature screen with the card,
        // price and id passed on, and clears the dots.
        key(pin, 6);
        Intent toSign = next(pin);
        assertEquals("124567", toSign.getStringExtra("pwd"));
        assertEquals(PAN, ((NFCEntity) toSign.getSerializableExtra("nfcEntity")).CardNumber);
        assertEquals("12.5", toSign.getStringExtra("price"));
        assertEquals(1, toSign.getIntExtra("id", 0));
        assertEquals("", dots.getText().toString());
    }

    @Test
    public void orderNfc_gatewayRefusalOnResult() {
        loginAs(MERCHANT_TOKEN);
        NFCEntity card = new NFCEntity();
        card.CardNumber = PAN;
        card.track2 = PAN + "D30122201234567890";
        card.track2length = "34";
        card.expired = "301231";
        card.CRDSQN = "01";
        card.needpin = "01";
        // The card is filled by hand, so this test needs neither the kernel nor the scripted card.
        card.icdata = "9F2701809F36020001";
        SignedActivity sign = Robolectric.buildActivity(SignedActivity.class, new Intent()
                .putExtra("nfcEntity", card).putExtra("id", 1).putExtra("price", "5").putExtra("pwd", "123456"))
                .setup().get();
        pass(100);
        View pad = sign.findViewById(R.id.signature);
        stroke(pad, 20, 20, pad.getWidth() - 20, pad.getHeight() - 20);
        tap(sign.findViewById(R.id.tvSure));
        waitFor(() -> shadowOf(sign).peekNextStartedActivity() != null);
        NFCSuccessActivity result = Robolectric.buildActivity(NFCSuccessActivity.class, next(sign)).setup().get();
        // The result screen shows the gateway's message in place of 交易成功, and a single space in
        // place of the price.
        assertEquals("请输入10-50000内有效金额", ((TextView) result.findViewById(R.id.tvMsg)).getText().toString());
        assertEquals(" ", ((TextView) result.findViewById(R.id.tvPrice)).getText().toString());
        // The confirm button is enabled after the refusal, so the user can send the order again.
        assertTrue(sign.findViewById(R.id.tvSure).isEnabled());
    }
}
