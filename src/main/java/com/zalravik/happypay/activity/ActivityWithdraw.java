/*
 * Lets the user request a withdrawal to their saved bank card. On start it fetches the withdrawal
 * settings (minimum amount, time text, fee rate) and the card, fills the labels, and keeps the
 * settings in info. As the amount is typed, a watcher uses info.rate to show the service fee and
 * the amount that arrives. Submitting needs a non-empty amount and the agreement tick, then a
 * confirm dialog, after which the typed amount is posted. On success the box is cleared and the
 * screen closes from a dialog.
 */
package com.zalravik.happypay.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.BankInfo;
import com.zalravik.happypay.bean.TixianBean;
import com.zalravik.happypay.bean.WithdrawConfig;
import com.zalravik.happypay.callback.DialogCallback;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.utils.BigDecimalUtils;
import com.zalravik.happypay.utils.DialogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ActivityWithdraw extends BaseActivity {


    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCardNo)
    TextView tvCardNo;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvMonthPirce)
    TextView tvMonthPirce;
    @BindView(R.id.ivAgreen)
    ImageView ivAgreen;
    @BindView(R.id.tvStartPirce)
    TextView tvStartPirce;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvFee)
    TextView tvFee;
    /**
     * Card details from getCard, set only on a 200 reply.
     */
    private BankInfo.DataBean infoBean;
    /**
     * Agreement tick state, toggled by ivAgreen and required before confirm.
     */
    private boolean isAgrren = false;
    @BindView(R.id.tvFwfee)
    TextView tvFwfee;
    @BindView(R.id.tvDzprice)
    TextView tvDzprice;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("申请提现");

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("提现记录");
    }

    @Override
    protected void initData() {
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text does nothing, so the fee labels keep their last values.
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    try {

                        // Non-numeric text throws here and is logged by the catch; amounts at or
                        // below zero return early, again leaving the labels unchanged.
                        float price = Float.parseFloat(str);
                        if (price <= 0)
                            return;
                        // info is filled by getWithdrawConfig; until a 200 reply arrives it is
                        // null, this line throws, and the catch leaves the labels as they were.
                        float fee = Float.parseFloat(info.rate);
                        // Example: rate 0.006 and amount 100 give a fee of about 0.6, shown as
                        // 0.60元 through the 0.00 pattern, and an arrival amount of about 99.4.
                        feePrice =  fee * price;
                        double v1 = BigDecimalUtils.format(feePrice, 2);

                        DecimalFormat df0 = new DecimalFormat("0.00");
                        tvFwfee.setText(df0.format(v1) + "元");
                        dzPrice = price - feePrice;
                        // The arrival amount is the float concatenated as is, without the 0.00
                        // pattern used for the fee.
                        tvDzprice.setText(dzPrice + "元");
                    } catch (Exception e) {
                        Log.e("etMoney-Exception", e.getMessage() + "");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // Both requests start together and fill separate labels, so their replies may arrive in
        // either order.
        getWithdrawConfig();
        getCard();
    }

    @OnClick({R.id.tv_left, R.id.tvXieyi, R.id.ivAgreen, R.id.tv_right, R.id.btnSure})
    public void onViewClicked(View view) {
        if (!verifyClickTime())
            return;
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tvXieyi:
                openActivity(XieyiActivity.class);
                break;
            case R.id.tv_right:
                openActivity(ActivityWithdrawList.class);
                break;
            case R.id.ivAgreen:
                // Each tap flips the flag and swaps the icon between selected and select.
                if (!isAgrren) {
                    isAgrren = true;
                    ivAgreen.setImageResource(R.mipmap.selected);
                } else {
                    isAgrren = false;
                    ivAgreen.setImageResource(R.mipmap.select);
                }
                break;
            case R.id.btnSure:
                String money = getEditValue(etMoney);
                // Only emptiness is checked here; the amount text is sent as typed.
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入提现金额");
                    break;
                }
                if (!isAgrren) {
                    showToast("请先阅读并同意《开心付用户协议》");
                    break;
                }
                // Nothing is sent unless the dialog reports state true.
                DialogUtils.showTempDialog(this, "提示", "取消", "确定", "是否确认提现", new DialogUtils.CallBackt() {
                    @Override
                    public void onSelect(boolean state) {
                        if (state) {
                            // The empty string becomes the passWord field of the request.
                            withdraw("");
                        }
                    }
                });

                break;
        }
    }

    private void getCard() {
        OkGo.<String>get("https://gateway.example/kxf-api/userApi/getCard")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .execute(new DialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/kxf-api/userApi/getCard", response.body());
                        try {
                            BankInfo info = new Gson().fromJson(response.body(), BankInfo.class);
                            if (info.code == 200) {
                                infoBean = info.data;
                                tvCardNo.setText(infoBean.bankNo);
                                // The holder name comes from the cached user info, not from this
                                // reply, and is left unset when that cache is null.
                                if (AppStore.userInfo != null) {
                                    tvName.setText(AppStore.userInfo.name);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private WithdrawConfig.DataBean info;

    /**
     * Uses a plain StringCallback and sends no Authorization header.
     */
    private void getWithdrawConfig() {
        OkGo.<String>get("https://gateway.example/kxf-api/userApi/getWithdrawConfig")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/kxf-api/userApi/getWithdrawConfig", response.body());
                        try {
                            WithdrawConfig info = new Gson().fromJson(response.body(), WithdrawConfig.class);
                            if (info.code == 200) {
                                tvStartPirce.setText(info.data.drawAmt + "元");
                                tvTime.setText(info.data.time);

                                try {
                                    // The rate is a fraction: 0.006 times 100 gives 0.6, which is
                                    // passed through BigDecimalUtils.format with 2 and shown as
                                    // 收取0.6%服务费.
                                    double v = BigDecimalUtils.format(Double.parseDouble(info.data.rate) * 100, 2);
                                    tvFee.setText("收取" + v + "%服务费");
                                } catch (Exception e) {
                                    // If formatting throws, the unformatted product is shown; a
                                    // rate that cannot be parsed throws again here and falls to
                                    // the outer catch.
                                    tvFee.setText("收取" + Double.parseDouble(info.data.rate) * 100 + "%服务费");
                                }

                                // Stored only on code 200 and only after the labels are set; the
                                // amount watcher depends on it.
                                ActivityWithdraw.this.info = info.data;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Written by the amount watcher on each valid entry; withdraw sends the typed text, not these
     * values.
     */
    private float feePrice = 0;//服务费金额
    private float dzPrice = 0;//到账金额
    private void withdraw(String password) {
        TixianBean bean = new TixianBean();
        // The amount is taken from etMoney as text at the moment the request is built.
        bean.amount = getEditValue(etMoney);
        bean.passWord = password;

        String json = new Gson().toJson(bean);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, json);
        OkGo.<String>post("https://gateway.example/kxf-api/userApi/withdraw")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .upRequestBody(body)
                .execute(new DialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/kxf-api/userApi/withdraw", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");

                            // On 200 the box is cleared first, which fires the watcher with empty
                            // text and so changes no labels; the activity closes when the success
                            // dialog reports a choice.
                            if (code == 200) {
                                etMoney.setText("");
                                DialogUtils.showTempDialog(ActivityWithdraw.this, "提示", "", "确定", "提现成功", new DialogUtils.CallBackt() {
                                    @Override
                                    public void onSelect(boolean state) {
                                        finish();
                                    }
                                });
                            } else {
                                // Any other code only shows the server message, and the typed
                                // amount stays for another try.
                                showToast(msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
