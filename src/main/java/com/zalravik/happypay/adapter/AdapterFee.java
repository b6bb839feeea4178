/*
 * Adapter for fee rows that fills four text views from each item: name, rate plus fee, maximum and
 * minimum.
 */
package com.zalravik.happypay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravik.happypay.R;
import com.zalravik.happypay.bean.HomeIconTop;

import java.util.List;

public class AdapterFee extends BaseQuickAdapter<HomeIconTop.DataBean, BaseViewHolder> {
    public AdapterFee(int layoutResId, List<HomeIconTop.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIconTop.DataBean item) {
        helper.setText(R.id.tvTitle, item.name);
        // The rate and fee are joined with a plus sign. For example, a rate of 0.6 and a fee of 2
        // show "0.6+2".
        helper.setText(R.id.tvRate, item.rate + "+" + item.fee);
        helper.setText(R.id.tvMax, item.normMax);
        helper.setText(R.id.tvMin, item.normMin);
    }
}
