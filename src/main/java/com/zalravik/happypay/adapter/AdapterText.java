/*
 * Adapter that shows each string in black text.
 */
package com.zalravik.happypay.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravik.happypay.R;

import java.util.List;

public class AdapterText extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Stored by selectPosition, and isSelect by the second constructor. Neither value is read in
     * convert.
     */
    private int posi = 0;
    private boolean isSelect = false;
    private Activity activity;

    public AdapterText(Activity activity, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    public AdapterText(Activity activity, int layoutResId, List<String> data, boolean isSelect) {
        super(layoutResId, data);
        this.activity = activity;
        this.isSelect = isSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            // Concatenating with an empty string turns a null item into the text "null". If
            // setting txt throws, the text is written to txt_cat instead.
            helper.setText(R.id.txt, "" + item);
        } catch (Exception e) {
            helper.setText(R.id.txt_cat, "" + item);
        }
        // The colour is reset to black on every bind, so a recycled row drops any colour set
        // elsewhere.
        helper.setTextColor(R.id.txt, activity.getResources().getColor(R.color.black));
    }

    public void selectPosition(int posi) {
        this.posi = posi;
    }
}
