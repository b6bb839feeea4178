package com.zalravik.happypay.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalravik.happypay.MainActivity;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.MerDTO;
import com.zalravik.happypay.callback.DialogCallback;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.widget.X5WebView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Shows the page of the "url" extra with the "title" extra on the title bar. For the face check
 * ActivityReal also passes "orderNo" and "merDTO": once the page comes back to the return address
 * ActivityReal gave faceH5, the filing is sent with that order number.
 */
public class WebView2Activity extends BaseActivity {
    /**
     * The return address ActivityReal passes to userApi/faceH5.
     */
    private static final String FACE_BACK_URL = "https://h5.example/realback.html";

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.webview)
    X5WebView webView;
    private String url;
    private String orderNo;
    private MerDTO merDTO;
    /**
     * The return address can be reported by more than one callback; the filing is sent once.
     */
    private boolean isPosIn = false;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_webview2);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        tvLeft.setText(TextUtils.isEmpty(title) ? "返回" : title);
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        orderNo = getIntent().getStringExtra("orderNo");
        merDTO = (MerDTO) getIntent().getSerializableExtra("merDTO");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isFaceBack(url)) {
                    merchantPosIn();
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isFaceBack(url)) {
                    merchantPosIn();
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        if (!verifyClickTime()) return;
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    /**
     * Only the face check (a merDTO was passed) watches for the return address.
     */
    private boolean isFaceBack(String url) {
        return merDTO != null && url != null && url.startsWith(FACE_BACK_URL);
    }

    //商户在线报备
    private void merchantPosIn() {
        if (isPosIn) return;
        isPosIn = true;
        merDTO.faceAuthOrderNo = orderNo;
        String json = new Gson().toJson(merDTO);
        //封装OkGo请求
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        OkGo.<String>post("https://gateway.example/api/merApi/merchantPosIn")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/api/merApi/merchantPosIn", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String msg = jsonObject.optString("msg");
                            // The gateway's message is shown and the main screen opened whatever
                            // code comes back.
                            showToast(msg);
                            openActivity(MainActivity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
}
