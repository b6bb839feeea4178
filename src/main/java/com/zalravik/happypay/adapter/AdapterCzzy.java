/*
 * Adapter that shows one image per item, loaded from the item's pictureUrl.
 */
package com.zalravik.happypay.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravik.happypay.R;
import com.zalravik.happypay.bean.CzzyEntity;

import java.util.List;

public class AdapterCzzy extends BaseQuickAdapter<CzzyEntity.DataBean, BaseViewHolder> {
    public AdapterCzzy(int layoutResId, List<CzzyEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CzzyEntity.DataBean item) {
        ImageView imageView = helper.getView(R.id.ivImg);
        // Glide decodes the URL as a bitmap into ivImg. No placeholder or error image is set, so a
        // failed load leaves the view without a new image.
        Glide.with(mContext).load(item.pictureUrl).asBitmap().into(imageView);
    }
}
