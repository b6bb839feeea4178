/*
 * Shows the about screen with a back label and fills in the version text from a server call.
 * initListener triggers setcheckVersion, which sends versionType 1. When the JSON reply carries
 * code 200, the screen shows "V" followed by data.versionNo. Parse failures and network errors
 * leave the version text unchanged.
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
import com.zalravik.happypay.bean.VersionBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("关于我们");

    }

    @Override
    protected void initListener() {
        setcheckVersion();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        if (!verifyClickTime()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    public void setcheckVersion() {
        // The request is tagged with this activity, so it can be found or cancelled by that tag in
        // OkGo.
        OkGo.<String>get("https://gw.payservice.example/kxf-api/commApi/getVersion")
                .tag(this)
                .params("versionType",1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gw.payservice.example/kxf-api/commApi/getVersion",response.body());
                        try {
                            VersionBean data = new Gson().fromJson(response.body(), VersionBean.class);
                            // For example, a versionNo of 1.2 shows "V1.2". Any other code, or a
                            // missing data object that throws inside the try, leaves tvVersion as
                            // it was.
                            if (data.code == 200) {
                                    tvVersion.setText("V"+data.data.versionNo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only the default error handling runs, and nothing is shown to the user.
                        super.onError(response);
                    }
                });


    }
}
