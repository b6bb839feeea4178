/*
 * Reads a bank card over NFC for a given amount and, once the card's bin check passes, hands the
 * card data to the PIN entry screen. Foreground dispatch is enabled in onResume and disabled in
 * onPause, which routes tag intents to onNewIntent. onNewIntent stamps the read date and time and
 * runs the controller's readTag on a worker thread. DeviceListener posts the card map or the error
 * code to mHandler, so the NFCEntity is built and cardBin is called on the main thread. A server
 * code of 200 opens InputPwdActivity with the entity, id and price.
 */
package com.zalravik.happypay.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hx.nfc.library.intel.RANFCController;
import com.hx.nfc.library.intel.RANFCControllerListener;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.NFCEntity;
import com.zalravik.happypay.callback.DialogCallback;
import com.zalravik.happypay.utils.BigDecimalUtils;
import com.zalravik.happypay.utils.DialogUtils;
import com.zalravik.happypay.utils.TimeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONObject;

public class ReadActivity extends BaseActivity {


    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tv_left)
    TextView tvLeft;

    private DeviceListener deviceListener;
    private NfcAdapter nfcAdapter;
    private PendingIntent mPendingIntent;
    private RANFCController mNFCController;
    private static String TAG = "ReadActivity";
    /**
     * These are the message codes passed from DeviceListener to mHandler; the two values only need
     * to differ from each other.
     */
    public static final int STATE_ON_ERROR_CODE = 0x0002;
    public static final int STATE_READ_RFCARD = 0x1001;
    private NFCEntity entity;
    /**
     * date and time are set in onNewIntent as six-digit yyMMdd and HHmmss strings. They stay null
     * if formatting fails, and both are passed to readTag and copied into the entity.
     */
    private String date = null;
    private String time = null;
    private String price;
    /**
     * id comes from the "id" extra, defaults to 0, and is forwarded to InputPwdActivity unchanged.
     */
    private int id;
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there whatever thread the listener calls from.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case STATE_ON_ERROR_CODE:
                    Log.d(TAG, "AFConstant.STATE_SCAN_SUCCESS");

                    // obj is the hexadecimal string built in onError.
                    String errorCode = (String) msg.obj; //结果
                    showToast("读卡失败：" + errorCode);


                    break;
                case STATE_READ_RFCARD:
                    Log.d(TAG, "AFConstant.STATE_READ_RFCARD");

                    // Keys that are absent from the map leave the matching entity fields null.
                    Map<String, String> cardInfoMap = (Map<String, String>) msg.obj;
                    entity = new NFCEntity();

                    entity.CardNumber = cardInfoMap.get("CARDNUMBER");//卡号
                    entity.track2length = cardInfoMap.get("TRACK2LENGTH");//二磁道长度
                    entity.track2 = cardInfoMap.get("TRACK2");//二磁道内容
                    entity.track3length = cardInfoMap.get("TRACK3LENGTH");//三磁道长度
                    entity.track3 = cardInfoMap.get("TRACK3");//三磁道内容
                    entity.needpin = cardInfoMap.get("NEEDPIN");//是否需要密码
                    entity.icdata = cardInfoMap.get("ICDATA");//ic卡数据
                    entity.CRDSQN = cardInfoMap.get("CRDSQN");//卡序列号
                    entity.expired = cardInfoMap.get("EXPIRED");//卡有效期
                    // These are the date and time stamped when the tag intent arrived, not when
                    // the card data came back.
                    entity.date = date;//读卡时的系统日期
                    entity.time = time;//读卡时的系统时间
                    // The entity is kept in a field because the bin check's response callback
                    // sends it on to the next screen.
                    cardBin(entity.CardNumber);

                    break;
            }
        }

    };


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_read);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("刷卡收款");
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);

        price = getIntent().getStringExtra("price");
        if (!TextUtils.isEmpty(price)) {
            // The price is rounded to two places, and the "0.00" pattern forces two decimals, so
            // "12.5" is shown as "12.50".
            double price2 = BigDecimalUtils.format(Double.parseDouble(price), 2);
            DecimalFormat df = new DecimalFormat("0.00");
            tvPrice.setText(df.format(price2));
        }
        deviceListener = new DeviceListener();
        nfcAdapter = NfcAdapter.getDefaultAdapter(getApplicationContext());
        // With no NFC adapter, mPendingIntent stays null and onResume and onPause skip dispatch,
        // so no card can be read.
        if (nfcAdapter == null) {
            return;
        }
        // If NFC is disabled, the system NFC settings screen opens, but setup continues, so
        // dispatch is registered when the user comes back.
        if (!nfcAdapter.isEnabled()) {
            Intent settings = new Intent(Settings.ACTION_NFC_SETTINGS);
            startActivity(settings);
        }
        // The pending intent targets this same activity class, so tag intents from foreground
        // dispatch come back to this screen.
        mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()), 0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("ReadActivity", "onNewIntent");
        // A new controller is created for each tag intent, bound to that intent and to the shared
        // deviceListener.
        mNFCController = RANFCController.createInstance(this, intent, deviceListener);
        try {
            // The "yy-MM-dd HH:mm:ss" text is split at the space, then the dashes and colons are
            // stripped, giving yyMMdd and HHmmss.
            String[] dateArry = TimeUtils.getSystemTime("yy-MM-dd HH:mm:ss").split(" ");

            date = dateArry[0].replace("-", "");
            time = dateArry[1].replace(":", "");
        } catch (Exception e) {
            Log.e("Exception========", e.getMessage());
            e.printStackTrace();
        }
        // readTag runs off the main thread, and its results return only through DeviceListener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mNFCController.readTag(price, "2", date, time);
            }
        }).start();

    }

    /**
     * onDectedCard and onCancelCard only log. The card map and error codes are forwarded to
     * mHandler as messages.
     */
    class DeviceListener implements RANFCControllerListener {
        @Override
        public void onDectedCard() {
            Log.e(TAG, "onDectedCard");
        }

        @Override
        public void onCancelCard() {
            Log.e(TAG, "onCancelCard");
        }

        @Override
        public void onReturnCardInfo(Map<String, String> cardinfoMap) {
            Log.e(TAG, "onReturnCardInfo ...");
            Message message = mHandler.obtainMessage();
            message.what = STATE_READ_RFCARD;
            message.obj = cardinfoMap;
            mHandler.sendMessage(message);
        }

        @Override
        public void onError(int errorcode) {
            // The error code is rendered in base 16, so 255 becomes "ff", and the same string
            // appears in the toast.
            Log.e(TAG, "onError ...errorCode:" + Integer.toString(errorcode, 16));
            Message message = mHandler.obtainMessage();
            message.what = STATE_ON_ERROR_CODE;
            message.obj = Integer.toString(errorcode, 16);
            mHandler.sendMessage(message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            // Null filters and tech lists make this activity receive any tag discovered while it
            // is in the foreground.
            nfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Dispatch is released whenever the activity leaves the foreground, so it is active
            // only between onResume and onPause.
            nfcAdapter.disableForegroundDispatch(this);

        }
    }

    // 查询银行卡卡bin
    private void cardBin(String cardNum) {
        // The request is tagged with this activity, and bankCardNo carries the card number read
        // from the tag.
        OkGo.<String>get("https://gateway.example/kxf-api/recordApi/cardBin")
                .tag(this)
                .params("bankCardNo", cardNum)
                .execute(new DialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/kxf-api/recordApi/cardBin", response.body());
                        try {
                            JSONObject jsonObj = new JSONObject(response.body());
                            // optInt returns 0 when "code" is absent, so a missing code takes the
                            // dialog branch.
                            int code = jsonObj.optInt("code");
                            String msg = jsonObj.optString("msg");
                            // Only code 200 proceeds. Passing entity to putExtra requires
                            // NFCEntity to be Serializable or Parcelable.
                            if (code == 200) {
                                startActivity(new Intent(ReadActivity.this, InputPwdActivity.class)
                                        .putExtra("nfcEntity", entity)
                                        .putExtra("id", id)
                                        .putExtra("price", price));
                            } else {
                                // Any other code shows the server's msg with no callback, and the
                                // screen stays open for another card.
                                DialogUtils.showTempDialog(ReadActivity.this, "提示", "取消", "确定", msg, null);
                            }

                        } catch (Exception e) {
                            // Parse errors are only printed, so the user sees no feedback.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                });
    }


    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        // Fast repeat taps are dropped before the back label closes the screen.
        if (!verifyClickTime()) {
            return;
        }
        if (view.getId() == R.id.tv_left) {
            finish();
        }
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }

    }
}
