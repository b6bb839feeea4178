/*
 * Shows one fixed remote page in an X5WebView with JavaScript enabled, under a header whose left
 * text view closes the screen. initData uses the views that initUI binds, so initUI must run
 * first. A JavaScript bridge class opens MainActivity, and login can pass a string to the page's
 * javaCallJs function, using evaluateJavascript where the platform has it and a javascript: URL
 * otherwise.
 */
package com.zalravik.happypay.activity;

import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.happypay.MainActivity;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.widget.X5WebView;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webview)
    X5WebView webView;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    private String type;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_webview);
        // Binding fills the @BindView fields from the content view set just above, so it must
        // follow setContentView; until it runs, webView and tvLeft are null.
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("返回");
    }

    @Override
    protected void initData() {
        // The page loads into the web view of the layout, the one on screen.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed in the page load inside this view rather than
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://203.0.113.10:8848/kxf_h5_client/client/view/index.html");
    }

    class JavaAndJsCallInterface {
        @JavascriptInterface
        public void toast() {
            openActivity(MainActivity.class);
        }
    }

    private void login(final String name) {
        // Posting to the view's queue runs the script on the UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript exists from KitKat (API 19) and delivers the script's result
                // to the callback; older versions load a javascript: URL, which returns no result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The name is wrapped in quotes with a space on each side, so for "abc" the
                    // page receives " abc ".
                    webView.evaluateJavascript("javascript:javaCallJs( ' " + name + " ' )", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.e("TAG", "onReceiveValue: " + value);
                        }
                    });
                } else {
                    webView.loadUrl("javascript:javaCallJs( ' " + name + " ' )");
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        // A click is dropped whenever verifyClickTime() returns false.
        if (!verifyClickTime()) return;
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }


    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private final static int FILE_CHOOSER_RESULT_CODE = 1;


}
