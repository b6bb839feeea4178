/*
 * Adapter for settings-style rows with a title, an icon and optional right-hand text, where the
 * right text's colour depends on its value.
 */
package com.zalravik.happypay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravik.happypay.R;
import com.zalravik.happypay.bean.HomeItem;

import java.util.List;

public class AdapterMine extends BaseQuickAdapter<HomeItem, BaseViewHolder> {
    public AdapterMine(int layoutResId, List<HomeItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItem item) {
        helper.setText(R.id.tvTitle, item.getName());
        // Empty or null right text is shown as a single space, which keeps the view's text
        // non-empty.
        helper.setText(R.id.tvRight, TextUtils.isEmpty(item.getRightText()) ? " " : item.getRightText());
        Glide.with(mContext).load(item.getItemImg()).asBitmap().into((ImageView) helper.getView(R.id.ivIcon));
        // The colour is only set when right text exists. The exact string 成功 turns it col_green,
        // and any other non-empty text turns it app_main_color.
        if (!TextUtils.isEmpty(item.getRightText())) {
            helper.setText(R.id.tvRight, item.getRightText());
            if (item.getRightText().equals("成功")) {
                helper.setTextColor(R.id.tvRight, mContext.getResources().getColor(R.color.col_green));
            } else {
                helper.setTextColor(R.id.tvRight, mContext.getResources().getColor(R.color.app_main_color));
            }
        }
    }
}
