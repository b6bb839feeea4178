/*
 * Shows the registration page in a web view under a title bar whose left label reads 注册 and closes
 * the page when tapped. initUI must inflate the layout and bind the views before initData uses
 * webView.
 */
package com.zalravik.happypay.login;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.config.Api;
import com.zalravik.happypay.widget.X5WebView;

/**
 * 注册页面: the registration page at the address the gateway gave (Api.REGIST_URL, set by
 * ApiUtils.getUrl).
 */
public class RegistActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.webview)
    X5WebView webView;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_regist);
        // Fills tvLeft and webView through the generated RegistActivity_ViewBinding and wires the
        // tv_left click to onViewClicked; without this call, both fields stay null.
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("注册");
    }

    @Override
    protected void initData() {
        webView.loadUrl(Api.REGIST_URL);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        // verifyClickTime comes from the base class, and when it returns false the tap is dropped.
        if (!verifyClickTime()) return;
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }
}
