/*
 * Adapter for transaction rows that shows the receiving card, the amount, the time and a status
 * label whose text and colour follow the numeric states code.
 */
package com.zalravik.happypay.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravik.happypay.R;
import com.zalravik.happypay.bean.JymxBean;

import java.util.List;

public class AdapterMoney extends BaseQuickAdapter<JymxBean.DataBean, BaseViewHolder> {
    public AdapterMoney(int layoutResId, List<JymxBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JymxBean.DataBean item) {

        // With no card number only the card name is shown. Otherwise the name is followed by the
        // card's last four characters in brackets, so a card ending in 7890 shows "Name(7890)".
        if (TextUtils.isEmpty(item.receCard)) {
            helper.setText(R.id.tvName, item.receCardName);
        } else {
            helper.setText(R.id.tvName, item.receCardName + "(" + item.receCard.substring(item.receCard.length() - 4, item.receCard.length()) + ")");
        }
        // The amount is prefixed with the full-width yuan sign.
        helper.setText(R.id.tvMoney, "￥" + item.amount);
        helper.setText(R.id.tvTime, item.createTime);

//         0：处理中 1：交易成功 2：交易失败 3 未知  4 初始 5消费成功,未结算

        if (item.states == 0) {
            helper.setText(R.id.tvStates, "处理中");
            helper.setTextColor(R.id.tvStates, mContext.getResources().getColor(R.color.gray_99));
        }
        if (item.states == 1) {
            helper.setText(R.id.tvStates, "交易成功");
            helper.setTextColor(R.id.tvStates, mContext.getResources().getColor(R.color.col_green));
        }
        if (item.states == 2) {
            helper.setText(R.id.tvStates, "交易失败");
            helper.setTextColor(R.id.tvStates, mContext.getResources().getColor(R.color.app_main_color));
        }
        if (item.states == 3) {
            helper.setText(R.id.tvStates, "未知");
            helper.setTextColor(R.id.tvStates, mContext.getResources().getColor(R.color.gray_99));
        }
        if (item.states == 4) {
            helper.setText(R.id.tvStates, "初始");
            helper.setTextColor(R.id.tvStates, mContext.getResources().getColor(R.color.gray_99));
        }
        if (item.states == 5) {
            helper.setText(R.id.tvStates, "消费成功,未结算");
            helper.setTextColor(R.id.tvStates, mContext.getResources().getColor(R.color.gray_99));
        }
    }
}
