/*
 * Adapter for withdrawal records that shows order number, amount, time and the server's status
 * text, coloured by status code.
 */
package com.zalravik.happypay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravik.happypay.R;
import com.zalravik.happypay.bean.WithdrawRcord;

import java.util.List;

public class AdapterWithdrawList extends BaseQuickAdapter<WithdrawRcord.DataBean, BaseViewHolder> {
    public AdapterWithdrawList(int layoutResId, List<WithdrawRcord.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRcord.DataBean item) {
        helper.setText(R.id.tvOrderNo, item.orderNo);
        helper.setText(R.id.tvPrice, "￥" + item.amt);
        helper.setText(R.id.tvTime, item.createTime);
        // The status wording comes from the server's desc field, and only its colour is chosen
        // from the code.
        helper.setText(R.id.tvStatus, item.desc);
        // Code 0 is coloured gray_8d, 1 col_green and 2 app_main_color. Any other code leaves the
        // colour unchanged.
        if (item.status == 0) {
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.gray_8d));
        }
        if (item.status == 1) {
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.col_green));
        }
        if (item.status == 2) {
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.app_main_color));
        }
    }
}
