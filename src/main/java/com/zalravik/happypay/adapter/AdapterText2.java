/*
 * Single-choice list adapter that shows each string and a check mark only on the row whose adapter
 * position matches the stored selection.
 */
package com.zalravik.happypay.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravik.happypay.R;

import java.util.List;

public class AdapterText2 extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * A value of -1 matches no row, so nothing is checked until selectPosition is called.
     */
    private int posi = -1;
    private Activity activity;

    public AdapterText2(Activity activity, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.txt, item);
        if (posi == helper.getAdapterPosition()) {
            helper.setVisible(R.id.ivDui, true);
        } else {
            helper.setVisible(R.id.ivDui, false);
        }
    }

    /**
     * Only changes the stored index. Rows show the new check mark once they are bound again, for
     * example after the caller notifies the adapter.
     */
    public void selectPosition(int posi) {
        this.posi = posi;
    }
}
