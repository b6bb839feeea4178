package com.zalravik.happypay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravik.happypay.R;
import com.zalravik.happypay.bean.XieyiBean;

import java.util.List;

/**
 * The agreement tabs. The chosen tab's title is drawn in the main colour, the others in gray.
 */
public class AdapterXieyiTitle extends BaseQuickAdapter<XieyiBean, BaseViewHolder> {
    /**
     * Position of the chosen tab; the first one until selectTabs is called.
     */
    private int selectPosition = 0;

    public AdapterXieyiTitle(int layoutResId, List<XieyiBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XieyiBean item) {
        helper.setText(R.id.tvTitle, item.title);
        helper.setTextColor(R.id.tvTitle, mContext.getResources().getColor(
                helper.getLayoutPosition() == selectPosition ? R.color.app_main_color : R.color.gray_99));
    }

    /**
     * Only stores the choice; the caller refreshes the list to redraw it.
     */
    public void selectTabs(int position) {
        this.selectPosition = position;
    }
}
