/*
 * Keypad adapter whose cells show text, where some empty cells show a delete icon instead. A tap
 * on certain cells calls back to the owner through DelListener.
 */
package com.zalravik.happypay.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravik.happypay.R;

import java.util.List;

public class AdapterNums extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Owner callbacks for clearing and deleting. It may be null, in which case taps are ignored.
     */
    public DelListener delListener;

    public AdapterNums(int layoutResId, List<String> data, DelListener delListener) {
        super(layoutResId, data);
        this.delListener = delListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvTxt, TextUtils.isEmpty(item) ? " " : item);
        // An empty item past position 10 hides its text and shows ivDel. Every other cell shows
        // its text and hides the icon.
        if (TextUtils.isEmpty(item) && helper.getPosition() > 10) {
            helper.setGone(R.id.tvTxt, false);
            helper.setGone(R.id.ivDel, true);
        } else {
            helper.setGone(R.id.tvTxt, true);
            helper.setGone(R.id.ivDel, false);

        }

        // The cell at position 11 reports Delete when its rlDel area is tapped.
        if (helper.getPosition() == 11) {
            helper.setOnClickListener(R.id.rlDel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delListener != null) {
                        delListener.Delete();
                    }
                }
            });
        }
        // A cell whose text is exactly "AC" reports Reset instead, through the same rlDel area.
        if (item.equals("AC")) {
            helper.setOnClickListener(R.id.rlDel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delListener != null) {
                        delListener.Reset();
                    }
                }
            });
        }
    }

    /**
     * Implemented by the screen that owns the keypad. Reset is raised by the "AC" cell and Delete
     * by the cell at position 11.
     */
    public interface DelListener {
        void Reset();

        void Delete();
    }
}
