/*
 * Shows the HTML string from the "content" extra as styled text with inline images, under a title
 * taken from the "title" extra. initUI sets the title, and initData passes the content to
 * HtmlText. HtmlText's image loader fetches each image URL as a bitmap through Glide and reports
 * success or failure back through the library callback. Tapping an image passes the URL list and
 * the tapped index to showImagePreview, which only logs them. Tapping a link does nothing.
 */
package com.zalravik.happypay.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;

import java.util.List;

import me.wcy.htmltext.HtmlImageLoader;
import me.wcy.htmltext.HtmlText;
import me.wcy.htmltext.OnTagClickListener;

public class TempActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.html_tv)
    TextView htmlTv;
    private String title;
    private String content;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_temp);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        title = getIntent().getStringExtra("title");
        // Falls back to a fixed title when the extra is missing or empty.
        tvLeft.setText(TextUtils.isEmpty(title) ? "开心付" : title);
    }

    @Override
    protected void initData() {
        content = getIntent().getStringExtra("content");
        loadingHtml(content);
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
            default:
                break;
        }
    }

    private void loadingHtml(String detail) {
        // Clickable spans in a TextView receive taps only when a LinkMovementMethod is set, so the
        // tag click listener depends on this line.
        htmlTv.setMovementMethod(LinkMovementMethod.getInstance());
        HtmlText.from(detail)
                .setImageLoader(new HtmlImageLoader() {
                    @Override
                    public void loadImage(String url, final Callback callback) {
                        // Glide.with(activity) ties each load to this activity's lifecycle.
                        Glide.with(TempActivity.this)
                                .load(url)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        // Passes the failure on to HtmlText so it stops waiting
                                        // for this image.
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
                        // Drawable supplied while an image is still loading; getErrorDrawable
                        // supplies the one for failed loads.
                        return ContextCompat.getDrawable(TempActivity.this, R.mipmap.icon_progress_style1);
                    }

                    @Override
                    public Drawable getErrorDrawable() {
                        return ContextCompat.getDrawable(TempActivity.this, R.mipmap.empty);
                    }

                    @Override
                    public int getMaxWidth() {
                        // The width is read when the loader asks; before the view is laid out,
                        // getWidth() returns 0.
                        return htmlTv.getWidth();
                    }

                    @Override
                    public boolean fitWidth() {
                        return true;
                    }
                })
                .setOnTagClickListener(new OnTagClickListener() {
                    @Override
                    public void onImageClick(Context context, List<String> imageUrlList, int position) {
                        // A null list is ignored; otherwise the tapped index and the full URL list
                        // go to showImagePreview.
                        if (imageUrlList != null) showImagePreview(position, imageUrlList);
                        Log.e("详情图片点击调试", "已点击");
                    }

                    @Override
                    public void onLinkClick(Context context, String url) {
                    }
                })
                .into(htmlTv);
    }

    private void showImagePreview(int position, List<String> imageUrlList) {
        // Only writes the position and list to the log.
        Log.e("图片预览", "position:" + position + "\nlist:" + imageUrlList);
    }
}
