/*
 * Adapter that binds nothing to its rows, so every row shows its inflated layout unchanged. The
 * list only sets the row count.
 */
package com.zalravik.happypay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdapterPlaceholder extends BaseQuickAdapter<String, BaseViewHolder> {
    public AdapterPlaceholder(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
