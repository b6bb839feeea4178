/*
 * Adapter for notice rows that shows the title and time, and renders the notice body as HTML.
 * Images inside the body are fetched by Glide and passed back to the HtmlText library through its
 * loader callback.
 */
package com.zalravik.happypay.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravik.happypay.R;
import com.zalravik.happypay.bean.NoticeEntity;

import java.util.List;

import me.wcy.htmltext.HtmlImageLoader;
import me.wcy.htmltext.HtmlText;
import me.wcy.htmltext.OnTagClickListener;

public class AdapterMsg extends BaseQuickAdapter<NoticeEntity.DataBean, BaseViewHolder> {
    public AdapterMsg(int layoutResId, List<NoticeEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeEntity.DataBean item) {
        helper.setText(R.id.tvTitle, item.noticeTitle);
        helper.setText(R.id.tvTime, item.createTime);
        TextView tvContent = helper.getView(R.id.tvContent);
        // The HTML body is rendered again each time a row is bound, including when a recycled row
        // is bound to a new item.
        loadingHtml(item.noticeContent, tvContent);
    }

    /**
     * Turns str into styled text with HtmlText and sets it on htmlTv. Each image tag triggers
     * loadImage, and each successful or failed load is reported back through the callback.
     */
    private void loadingHtml(String str, TextView htmlTv) {
        // LinkMovementMethod makes the link spans in the rendered text respond to taps.
        htmlTv.setMovementMethod(LinkMovementMethod.getInstance());
        HtmlText.from(str)
                .setImageLoader(new HtmlImageLoader() {
                    @Override
                    public void loadImage(String url, final Callback callback) {
                        // Glide loads the image as a bitmap into a plain target instead of a view,
                        // so the result goes only to HtmlText's callback.
                        Glide.with(mContext)
                                .load(url)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        callback.onLoadComplete(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        callback.onLoadFailed();
                                    }
                                });
                    }
                    @Override
                    public Drawable getDefaultDrawable() {
                        // Shown in place of each image while it is still loading.
                        return ContextCompat.getDrawable(mContext, R.mipmap.icon_progress_style1);
                    }

                    @Override
                    public Drawable getErrorDrawable() {
                        // Shown in place of an image after onLoadFailed has reported a failure.
                        return ContextCompat.getDrawable(mContext, R.mipmap.empty);
                    }

                    @Override
                    public int getMaxWidth() {
                        // Uses the view's current width. This is 0 if the view has not been laid
                        // out yet.
                        return htmlTv.getWidth();
                    }

                    @Override
                    public boolean fitWidth() {
                        // Returning false tells HtmlText not to scale images up to fill
                        // getMaxWidth.
                        return false;
                    }
                })
                .setOnTagClickListener(new OnTagClickListener() {
                    // Tapping an image only writes a log line, and tapping a link runs no code
                    // here.
                    @Override
                    public void onImageClick(Context context, List<String> imageUrls, int position) {
                        Log.e("详情图片点击调试", "已点击");
                    }

                    @Override
                    public void onLinkClick(Context context, String url) {

                    }
                })
                .into(htmlTv);
    }
}
