/*
 * Runs one payment for a route passed in the launching Intent, which supplies the limits, the
 * allowed trading hours and the payment type. initUI must run before initData and before any
 * click, because both read routInfo without a null check. On confirm, the current time is checked
 * against the route's window and the amount against its limits. Type 1 then runs a five-second
 * countdown on a Timer thread before opening ReadActivity with the route id and amount, and
 * stopTimer, also called from onPause, cancels it. Types 2 and 3 post the amount to the server and
 * open a deep link built from the response.
 */
package com.zalravik.happypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.HomeIconTop;
import com.zalravik.happypay.bean.param.PPayParam;
import com.zalravik.happypay.callback.DialogCallback;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.config.Constant;
import com.zalravik.happypay.utils.DialogUtils;
import com.zalravik.happypay.utils.TimeUtils;
import com.zalravik.happypay.widget.CashierInputFilter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ActivityTempPay extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.bg_head)
    RelativeLayout bg_head;
    @BindView(R.id.rlBg)
    LinearLayout rlBg;
    @BindView(R.id.etPrice)
    TextInputEditText etPrice;
    @BindView(R.id.tvIntro1)
    TextView tvIntro1;
    @BindView(R.id.tvIntro2)
    TextView tvIntro2;
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    @BindView(R.id.tvIntro)
    TextView tvIntro;
    @BindView(R.id.tvCzzy)
    TextView tvCzzy;

    /**
     * Its type picks the payment path (1 for NFC card reading, 2 or 3 for a server order), and its
     * limits and time window drive validation.
     */
    private HomeIconTop.DataBean routInfo;
    private String title;

    private int type;

    /**
     * Non-null only for type 1 routes on a device that has an adapter, so nfcPay and onPause both
     * check it for null.
     */
    private NfcAdapter nfcAdapter;
    private String ipAddr;

    //定时器
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left in the countdown. The Timer thread decrements it before displaying it, and
     * stopTimer resets it to 5.
     */
    private int time = 5;
    public static final int STATE_READ_RFCARD = 0x1001;    //读取NFC卡
    public static final int STATE_ON_ERROR_CODE = 2;
    /**
     * Copied from routInfo and stays 0 when no route was passed. It is sent as routeid in
     * createOrder and as the "id" extra to ReadActivity.
     */
    private int id;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_temp_pay);
        ButterKnife.bind(this);
        setStatusBar(getResources().getColor(R.color.app_main_color));
        title = getIntent().getStringExtra("title");
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(TextUtils.isEmpty(title) ? "" : title);
        bg_head.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        tvLeft.setTextColor(getResources().getColor(R.color.white));
        // setCompoundDrawables draws the drawable at its existing bounds, so they are set to its
        // intrinsic minimum size first, or the icon would not show.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_left_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvLeft.setCompoundDrawables(drawable, null, null, null);
        routInfo = (HomeIconTop.DataBean) getIntent().getSerializableExtra("routInfo");
        if (routInfo != null) {
            id = routInfo.id;
            // For example, normMin "10" and normMax "5000" display as 单笔限额：10-5000. These are the
            // same strings checkParam later parses as numbers.
            tvIntro1.setText("单笔限额：" + routInfo.normMin + "-" + routInfo.normMax);
            tvIntro2.setText("交易时间：" + routInfo.timeBegin + "-" + routInfo.timeEnd);
        }
        // setFilters replaces any filters set in the layout, leaving this one as the only filter
        // on the amount field.
        InputFilter[] filters = {new CashierInputFilter()};
        etPrice.setFilters(filters);
    }

    @Override
    protected void initData() {
        // The dialogs are posted to rlBg's queue, so they show after the current setup pass rather
        // than during initData.
        if (routInfo.type == 1) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(getApplicationContext());
            if (nfcAdapter == null) {
                rlBg.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showTempDialog(ActivityTempPay.this, "提示",
                                "取消", "确定", "设备不支持NFC！", new DialogUtils.CallBackt() {
                                    @Override
                                    public void onSelect(boolean isConfirm) {
                                        finish();
                                    }
                                });
                    }
                });
                // Return skips the enabled check. Either button in this dialog closes the screen.
                return;
            } else if (!nfcAdapter.isEnabled()) {
                rlBg.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showTempDialog(ActivityTempPay.this, "提示",
                                "取消", "确定", "请在系统设置中先启用NFC功能！", new DialogUtils.CallBackt() {
                                    @Override
                                    public void onSelect(boolean isConfirm) {
                                        if (!isConfirm) {
                                            finish();
                                        } else {
                                            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                                        }
                                    }
                                });
                    }
                });
            }
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Leaving the screen stops the countdown, so ReadActivity is not launched from the
        // background, and resets the count to 5.
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
        stopTimer();
    }

    @OnClick({R.id.tv_left, R.id.btnSure, R.id.tvCzzy})
    public void onViewClicked(View view) {
        if (!verifyClickTime()) return;

        switch (view.getId()) {
            case R.id.tv_left:
                // 返回
                finish();
                break;
            case R.id.tvCzzy:
                // Passes the route type to ActivityCzzy as the "picType" extra.
                startActivity(new Intent(this, ActivityCzzy.class).putExtra("picType", routInfo.type));
                break;
            case R.id.btnSure:
                try {
                    // Splits each "HH:mm" string, so a timeBegin of "08:30" gives hour 8 and
                    // minute 30. Any parse failure, such as a missing colon, a non-number or a
                    // null field, is caught and only printed, and payment then continues as if the
                    // time were inside the window.
                    boolean inTime = TimeUtils.isCurrentInTimeScope(Integer.parseInt(routInfo.timeBegin.split(":")[0]),
                            Integer.parseInt(routInfo.timeBegin.split(":")[1]),
                            Integer.parseInt(routInfo.timeEnd.split(":")[0]),
                            Integer.parseInt(routInfo.timeEnd.split(":")[1]));
                    if (!inTime) {
                        showToast("当前时间不能交易,请在" + routInfo.timeBegin + " - " + routInfo.timeEnd + "内交易");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The two type checks are not chained with else, but their values never overlap. A
                // route of any other type does nothing on confirm.
                if (routInfo.type == 1) {
                    //nfc支付
                    nfcPay();
                }
                if (routInfo.type == 2 || routInfo.type == 3) {
                    if (checkParam()) {
                        createOrder();
                    }
                }
                break;
        }
    }

    //倒计时，结束后打开读卡页面
    public void countDownToRead(final Activity activity, final String msg, final TextView tv) {
        tv.setClickable(false);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                time--;
                if (time >= 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv.setText(msg + time + "s");
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv.setClickable(true);
                            rlLoading.setVisibility(View.GONE);
                            // The amount is read from etPrice when the countdown ends, not when it
                            // started.
                            startActivity(new Intent(ActivityTempPay.this, ReadActivity.class).putExtra("id", id).putExtra("price", getEditValue(etPrice)));
                        }
                    });
                    // Called from the Timer thread after the launch has been posted, so the posted
                    // launch still runs even though the timer is cancelled.
                    stopTimer();
                }

            }
        };
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Can be called when no countdown is running; each step checks for null. The Timer thread and
     * the main thread both call it, one at a time.
     */
    public synchronized void stopTimer() {
        time = 5;
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * With no adapter, cancel closes the screen and confirm leaves it open without paying.
     */
    private void nfcPay() {
        if (nfcAdapter == null) {
            DialogUtils.showTempDialog(ActivityTempPay.this, "提示",
                    "取消", "确定", "设备不支持NFC！", new DialogUtils.CallBackt() {
                        @Override
                        public void onSelect(boolean isConfirm) {
                            if (!isConfirm) {
                                finish();
                            }
                        }
                    });
            return;
        }
        if (checkParam()) {
            // The overlay is hidden again only when the countdown completes.
            rlLoading.setVisibility(View.VISIBLE);
            countDownToRead(ActivityTempPay.this, "正在启动银联支付控件，倒计时", tvIntro);
        }
    }

    /**
     * Returns true only when the amount is non-empty and inside the route's limits, showing a
     * toast for each failure.
     */
    private boolean checkParam() {
        String price = getEditValue(etPrice);
        if (TextUtils.isEmpty(price)) {
            showToast("请输入金额");
            return false;
        }
        double amount = Double.parseDouble(price);
        double pMin = Double.parseDouble(routInfo.normMin);
        double pMax = Double.parseDouble(routInfo.normMax);
        // Both bounds are inclusive: with a range of 10 to 5000, 5000 passes and 5000.01 fails.
        if (amount < pMin || amount > pMax) {
            showToast("请输入" + routInfo.normMin + "-" + routInfo.normMax + "内有效金额");
            return false;
        }

        return true;
    }

    private void createOrder() {
        String price = getEditValue(etPrice);
        PPayParam payParam = new PPayParam();
        payParam.routeid = id;
        payParam.amount = price;
        payParam.ipAddr = Constant.LOCAL_IP;
        String strEntity = new Gson().toJson(payParam);
        // FormBody.create is RequestBody's static create called through the subclass, so the body
        // is the raw JSON text with a JSON media type, not form fields.
        RequestBody body = FormBody.create(MediaType.parse("application/json"), strEntity);
        String url = "https://gateway.example/api/recordApi/createOrder";
        // The request is tagged with this activity, which lets OkGo cancel it by that tag. The
        // bearer token is read from AppStore at send time.
        PostRequest<String> request = OkGo.<String>post(url).tag(this).headers("Authorization", "Bearer " + AppStore.token).upRequestBody(body);
        request.execute(new DialogCallback<String>(this, String.class) {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e(url, response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    String data = jsonObject.optString("data");
                    // The server's msg is shown whatever the code is. Only code 200 goes on to
                    // build the deep link.
                    showToast(msg);
                    if (code == 200) {
                        try {
                            String path = data.substring(8);
                            String url = "upwallet://html/" + path;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            Log.e("jump=Exception:", e.getMessage());
                            e.printStackTrace();
                            showToast("请安装云闪付APP！");
                        }

                    }
                } catch (Exception e) {
                    // A body that is not valid JSON is only logged, with no message shown to the
                    // user.
                    Log.e("Exception:", e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

}
