/*
 * Shows a customer-service web page inside an X5WebView. initUI sets the layout and the back
 * label. initData hides the title bar when the "h5_nav_hidden" extra is true, then loads the "url"
 * extra. The back label closes the screen.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.widget.X5WebView;

/**
 * 联系客服: the customer-service page of the "url" extra. "h5_nav_hidden" true hides the title
 * bar, the page bringing its own.
 */
public class Live800ChattingActivity extends BaseActivity {
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.webview)
    X5WebView webView;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_live800);
        // Binding comes after setContentView, because it looks up ids in that content.
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("联系客服");
    }

    @Override
    protected void initData() {
        // Defaults to false, so the title bar stays visible when the extra is absent.
        boolean navHidden = getIntent().getBooleanExtra("h5_nav_hidden", false);
        rlTitle.setVisibility(navHidden ? View.GONE : View.VISIBLE);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        // Clicks that verifyClickTime rejects are ignored.
        if (!verifyClickTime()) return;
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }
}
