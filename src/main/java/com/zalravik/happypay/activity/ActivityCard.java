/*
 * Shows the user's bound bank card and name, and offers an edit action. onResume calls getCard
 * each time the screen returns, so changes made in ActivityUpCard appear on coming back. The reply
 * is parsed with Gson into BankInfo; on code 200, its card number and bank name fill the text
 * views. The holder name comes from AppStore.userInfo rather than this reply, and it is left
 * unchanged when userInfo is null.
 */
package com.zalravik.happypay.activity;

import android.content.Intent;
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
import com.zalravik.happypay.config.AppStore;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class ActivityCard extends BaseActivity {


    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCardNo)
    TextView tvCardNo;
    @BindView(R.id.tvCardName)
    TextView tvCardName;


    @Override
    protected void initUI() {

        setContentView(R.layout.activity_card);
        ButterKnife.bind(this);

        tvLeft.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);

        tvLeft.setText( "基本信息");
        tvRight.setText("修改");

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData is what refreshes the card after returning from the
        // edit screen.
        getCard();
    }

    @OnClick({R.id.tv_left,R.id.tv_right})
    public void onViewClicked(View view) {
        if (!verifyClickTime()) {
            return;
        }
        switch (view.getId()) {


            case R.id.tv_left:
                finish();
                break;

            case R.id.tv_right:
                // Opens the edit screen; this activity stays on the stack and reloads its data in
                // onResume.
                startActivity(new Intent(this,ActivityUpCard.class));
                break;
        }
    }

    private BankInfo.DataBean info;

    private void getCard(){
        OkGo.<String>get("https://gw.payservice.example/kxf-api/userApi/getCard")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .execute(new DialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            BankInfo data = new Gson().fromJson(response.body(), BankInfo.class);
                            if (data.code==200){
                                // The parsed card is kept in info as well as being shown.
                                info=data.data;

                                tvCardNo.setText(info.bankNo);
                                tvCardName.setText(info.bankName);
                                if (AppStore.userInfo!=null){
                                    tvName.setText(AppStore.userInfo.name);
                                }
                            }
                        } catch (Exception e) {
                            // A non-JSON body, or code 200 with no data object, throws and is only
                            // logged, leaving the views as they were.
                            e.printStackTrace();
                        }

                    }
                });


    }

}
