/*
 * Adapter for commission rows that shows an order-number label, the commission amount and the
 * creation time.
 */
package com.zalravik.happypay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravik.happypay.R;
import com.zalravik.happypay.bean.RakeEntity;

import java.util.List;

public class AdapterSymx extends BaseQuickAdapter<RakeEntity.DataBean, BaseViewHolder> {
    public AdapterSymx(int layoutResId, List<RakeEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RakeEntity.DataBean item) {
        // The order number follows a fixed label, and the amount in the next line is prefixed with
        // the yuan sign.
        helper.setText(R.id.tvName, "订单号:" + item.orderNo);
        helper.setText(R.id.tvMoney, "￥" + item.rokeAmt);
        helper.setText(R.id.tvTime, item.createTime);
    }
}
