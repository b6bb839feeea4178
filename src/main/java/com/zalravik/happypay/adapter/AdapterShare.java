/*
 * Adapter that loads each item's pictureUrl as a bitmap into ivShare, with a fallback image when
 * the load fails.
 */
package com.zalravik.happypay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravik.happypay.R;
import com.zalravik.happypay.bean.ShareImg;

import java.util.List;

public class AdapterShare extends BaseQuickAdapter<ShareImg.DataBean, BaseViewHolder> {
    public AdapterShare(int layoutResId, List<ShareImg.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareImg.DataBean item) {
        ImageView imageView = helper.getView(R.id.ivShare);
        // R.mipmap.empty is shown if Glide cannot load the URL.
        Glide.with(mContext).load(item.pictureUrl).asBitmap().error(R.mipmap.empty).into(imageView);
    }
}
