/*
 * Shows agreement pages: a three-column grid of titles sits above a web view, and tapping a title
 * loads that entry's URL, with the first entry loaded at start. xieyiList is shared by the adapter
 * and the click handler, so a grid position is also an index into the list. Two network helpers go
 * through OkGo. getAgree posts noticeType and renders the first returned item's HTML into htmlTv,
 * fetching images with Glide. getXiyiTitle fetches and parses a title response. initData relies on
 * the views bound in initUI, so initUI must run first.
 */
package com.zalravik.happypay.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.adapter.AdapterXieyiTitle;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.AgreenBean;
import com.zalravik.happypay.bean.XieyiBean;
import com.zalravik.happypay.bean.XiyiTitleBean;
import com.zalravik.happypay.callback.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import me.wcy.htmltext.HtmlImageLoader;
import me.wcy.htmltext.HtmlText;
import me.wcy.htmltext.OnTagClickListener;

public class XieyiActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.rlvTitle)
    RecyclerView rlvTitle;
    @BindView(R.id.html_tv)
    TextView htmlTv;
    @BindView(R.id.webview)
    WebView webview;

    /**
     * getAgree sends this value as the agreeType parameter.
     */
    private String noticeType;
    /**
     * Holds the first entry of the most recent getAgree response that came back with code 200.
     */
    private AgreenBean.DataBean detailInfo;
    private XieyiBean xieyiBean;
    private AdapterXieyiTitle adapterXieyiTitle;
    /**
     * Each entry pairs a title with a URL, and its list order sets both its tab position and which
     * page appears first.
     */
    private List<XieyiBean> xieyiList = new ArrayList<>();

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_xieyi);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("开心户协议");
    }

    @Override
    protected void initData() {

        xieyiList.add(new XieyiBean("用户协议","https://docs.example/qualification/xieyi3.html"));
        xieyiList.add(new XieyiBean("隐私协议","https://docs.example/qualification/xieyi1.html"));
        xieyiList.add(new XieyiBean("个人信息授权书","https://docs.example/qualification/xieyi2.html"));
        // Index 0 is the first entry added above, so its page shows before any title is tapped.
        webview.loadUrl(xieyiList.get(0).url);
        // A span count of 3 places the three titles side by side in one row.
        rlvTitle.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter is built on this same list, so a clicked position indexes straight into
        // xieyiList.
        adapterXieyiTitle = new AdapterXieyiTitle(R.layout.xieyi_title, xieyiList);
        rlvTitle.setAdapter(adapterXieyiTitle);
        adapterXieyiTitle.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // notifyDataSetChanged rebinds every title, not just the tapped one, so all of
                // them can redraw for the new selection; tapping position 2, for example, loads
                // the third URL.
                adapterXieyiTitle.selectTabs(position);
                adapterXieyiTitle.notifyDataSetChanged();
                webview.loadUrl(xieyiList.get(position).url);

            }
        });
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        if (!verifyClickTime()) return;

        // There is no default branch, so clicks from any other id do nothing.
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    private void getXiyiTitle() {
        String url = "https://gateway.example/kxf-api/commApi/getTitle";
        // Tagging the request with this activity lets OkGo cancel it by that tag.
        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A malformed body throws inside the try, and a body that parses to null
                        // makes reading .code throw; in both cases the exception is only printed.
                        try {
                            XiyiTitleBean xiyiTitleBean = new Gson().fromJson(response.body(), XiyiTitleBean.class);
                            int code = xiyiTitleBean.code;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getAgree() {
        String url = "https://gateway.example/kxf-api/commApi/getAgree";
        OkGo.<String>post(url)
                .tag(this)
                .params("agreeType", noticeType)
                .execute(new DialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            AgreenBean bean = new Gson().fromJson(response.body(), AgreenBean.class);
                            // Only code 200 leads to rendering; any other code leaves htmlTv as it
                            // was.
                            if (bean.code == 200) {
                                // Only the first element is used. An empty data list throws
                                // IndexOutOfBoundsException and a missing one throws
                                // NullPointerException; both are caught below, so nothing is
                                // rendered.
                                detailInfo = bean.data.get(0);
                                loadingHtml(detailInfo.noticeContent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void loadingHtml(final String html) {

        // LinkMovementMethod makes the link spans in htmlTv respond to taps; without it, taps on
        // links do nothing.
        htmlTv.setMovementMethod(LinkMovementMethod.getInstance());
        HtmlText.from(html)
                .setImageLoader(new HtmlImageLoader() {
                    @Override
                    public void loadImage(String url, final Callback callback) {
                        // HtmlText asks for each image by URL, and Glide decodes it as a bitmap
                        // and reports success or failure back through the callback.
                        Glide.with(XieyiActivity.this)
                                .load(url)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        callback.onLoadFailed();
                                    }

                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        callback.onLoadComplete(resource);
                                    }
                                });
                    }

                    @Override
                    public Drawable getDefaultDrawable() {
                        return ContextCompat.getDrawable(XieyiActivity.this, R.mipmap.icon_progress_style1);
                    }

                    @Override
                    public Drawable getErrorDrawable() {
                        return ContextCompat.getDrawable(XieyiActivity.this, R.mipmap.empty);
                    }

                    @Override
                    public int getMaxWidth() {
                        // getWidth is 0 until htmlTv has been laid out, so an image requested
                        // before layout gets a maximum width of 0.
                        return htmlTv.getWidth();
                    }

                    @Override
                    public boolean fitWidth() {
                        return false;
                    }
                })
                .setOnTagClickListener(new OnTagClickListener() {
                    @Override
                    public void onImageClick(Context context, List<String> urlList, int position) {
                        // When the list is null the preview is skipped, but the log line below
                        // still runs.
                        if (urlList != null) {
                            showImagePreview(position, urlList);
                        }
                        Log.e("详情图片点击调试", "已点击");
                    }

                    @Override
                    public void onLinkClick(Context context, String url) {
                    }
                })
                .into(htmlTv);
    }

    /**
     * The preview only logs the position and the URL list; nothing is displayed.
     */
    private void showImagePreview(int position, List<String> urlList) {
        Log.e("图片预览", "position:" + position + "\n" + "list:" + urlList);
    }
}
