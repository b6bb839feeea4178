/*
 * Shows the merchant filing screen as read-only text. On setup it fetches the user's bank card
 * with the bearer token. On a 200 reply it fills name and ID from AppStore.userInfo, and bank
 * name, number and phone from the reply. A 500 reply hands off to the login prompt, and tapping
 * the title view closes the screen.
 */
package com.zalravik.happypay.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.BankInfo;
import com.zalravik.happypay.callback.DialogCallback;
import com.zalravik.happypay.config.ApiUtils;
import com.zalravik.happypay.config.AppStore;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ActivityReal2 extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.etName)
    TextView etName;
    @BindView(R.id.etIdCard)
    TextView etIdCard;
    @BindView(R.id.etBankName)
    TextView etBankName;
    @BindView(R.id.etBankNum)
    TextView etBankNum;
    @BindView(R.id.etPhone)
    TextView etPhone;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_real2);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("商户报备");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The request starts during listener setup, so the views must already be bound by initUI.
        getCard();
    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        if (!verifyClickTime()) return;
        if (view.getId() == R.id.tv_left) {
            finish();
        }
    }

    //获取银行卡信息
    private void getCard() {
        String url = "https://gw.payapp.example/kxf-api/userApi/getCard";
        OkGo.<String>get(url).tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .execute(new DialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Gson maps the whole body onto BankInfo; any exception here,
                            // including a body it cannot parse, is printed and leaves the fields
                            // as they were.
                            BankInfo bankInfo = new Gson().fromJson(response.body(), BankInfo.class);
                            if (bankInfo.code == 200) {
                                // Name and ID come from the locally stored user, not from this
                                // reply.
                                etName.setText(AppStore.userInfo.name);
                                etIdCard.setText(AppStore.userInfo.identity);
                                etBankNum.setText(bankInfo.data.bankNo);
                                etBankName.setText(bankInfo.data.bankName);
                                etPhone.setText(bankInfo.data.bankMobile);
                            } else if (bankInfo.code == 500) {
                                ApiUtils.openLoginMsg(ActivityReal2.this);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }


}
