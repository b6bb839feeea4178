/*
 * Adapter for icon grid items that shows each item's name and loads its image, using the activity
 * given at construction as Glide's context.
 */
package com.zalravik.happypay.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravik.happypay.R;
import com.zalravik.happypay.bean.HomeItem;

import java.util.List;

public class AdapterHomeItem extends BaseQuickAdapter<HomeItem, BaseViewHolder> {
    /**
     * Passed to Glide.with, so image loads follow this activity's lifecycle instead of the
     * adapter's context.
     */
    private Activity activity;
    public AdapterHomeItem(Activity activity,int layoutResId, List<HomeItem> data) {
        super(layoutResId, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItem item) {
        helper.setText(R.id.tvName,item.getName());
        Glide.with(activity).load(item.getItemImg()).asBitmap().into((ImageView) helper.getView(R.id.ivImg));
    }
}
