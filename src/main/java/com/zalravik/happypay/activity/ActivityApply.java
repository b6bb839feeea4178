/*
 * Lets a signed-in user apply to become an agent. Tapping btnSure sends an authorised GET through
 * a DialogCallback, and the reply's msg is shown in a prompt dialog whose confirmation closes the
 * screen. Tapping the back label closes the screen directly. AppStore.token must be set before the
 * tap, because it fills the Bearer header.
 */
package com.zalravik.happypay.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.callback.DialogCallback;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.utils.DialogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class ActivityApply extends BaseActivity {


    @BindView(R.id.tv_left)
    TextView tvLeft;

    @Override
    protected void initUI() {

        setContentView(R.layout.apply_activity);
        ButterKnife.bind(this);

        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText( "申请代理");
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {

    }

    /**
     * Both the back label and the submit button route here, and verifyClickTime filters rapid
     * repeat taps before either action runs.
     */
    @OnClick({R.id.tv_left,R.id.btnSure})
    public void onViewClicked(View view) {
        if (!verifyClickTime()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnSure:
                applyAgent();
                break;


            case R.id.tv_left:
                finish();
                break;
        }
    }

    private boolean isApply = false;
    private void applyAgent(){
        OkGo.<String>get("https://gw.payservice.example/kxf-api/userApi/applyAgent")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .execute(new DialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gw.payservice.example/kxf-api/userApi/applyAgent",response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optInt returns 0 when the key is absent, so a reply with no code
                            // falls to the last branch.
                            int code=jsonObject.optInt("code");
                            String msg=jsonObject.optString("msg");
                            // Codes 200 and 201 show the same dialog with a "好的" button, and any
                            // other code uses "确定". In every branch, confirming finishes the
                            // activity; for example, code 500 shows its msg and closes on confirm.
                            if (code==200){
                                DialogUtils.showTempDialog(ActivityApply.this, "提示", null, "好的",msg ,new DialogUtils.CallBackt() {
                                    @Override
                                    public void onSelect(boolean isOk) {
                                        if (isOk)finish();
                                    }
                                });
                            }else if (code==201){
                                DialogUtils.showTempDialog(ActivityApply.this, "提示", null, "好的",msg ,new DialogUtils.CallBackt() {
                                    @Override
                                    public void onSelect(boolean isOk) {
                                        if (isOk)finish();
                                    }
                                });
                            }else {
                                DialogUtils.showTempDialog(ActivityApply.this, "提示", null, "确定",msg ,new DialogUtils.CallBackt() {
                                    @Override
                                    public void onSelect(boolean isOk) {
                                        if (isOk)finish();
                                    }
                                });
                            }



                        } catch (Exception e) {
                            // A body that is not JSON throws and is only logged here, so no dialog
                            // appears and the screen stays open.
                            e.printStackTrace();
                        }

                    }
                });

    }


}
