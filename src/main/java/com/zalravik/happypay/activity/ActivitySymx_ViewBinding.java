/*
 * Wires an ActivitySymx's view fields and click handling to views found under a root view, and
 * undoes that wiring in unbind. The constructor looks up each required view, casts it into the
 * activity's package-visible fields, and gives the clickable ones debouncing listeners that all
 * forward to the single onViewClicked method, which must branch on the view id. The three clicked
 * views are kept so unbind can detach their listeners later. unbind works once, and a second call
 * throws.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivitySymx_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterwards, which is how unbind detects a
     * repeated call.
     */
    private ActivitySymx target;

    /**
     * Clicked views kept only so unbind can remove their listeners.
     */
    private View viewTvRight;
    private View viewLlSelect;
    private View viewTvLeft;

    /**
     * Searches the whole activity window from its decor view, so setContentView must already have
     * run.
     */
    public ActivitySymx_ViewBinding(ActivitySymx target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivitySymx_ViewBinding(final ActivitySymx target, View source) {
        this.target = target;

        View view;
        // tv_left is both a field and a click target, so it is found once, cast into the field,
        // and the same View receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        viewTvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // findRequiredViewAsType throws, naming the field in the message, if the id is absent
        // under source or the view is not of the given class.
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.rlvItem = Utils.findRequiredViewAsType(source, R.id.rlvItem, "field 'rlvItem'", RecyclerView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tvData, "field 'tvData'", TextView.class);

        // This id is separate from R.id.tv_right bound just above and is looked up only for its
        // click handler, so no field receives it.
        view = Utils.findRequiredView(source, R.id.tvRight, "method 'onViewClicked'");
        viewTvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.llSelect, "method 'onViewClicked'");
        viewLlSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is cleared before anything else, so any later call finds null and throws
        // instead of clearing views a second time.
        ActivitySymx target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvRight = null;
        target.srl = null;
        target.rlvItem = null;
        target.tvData = null;

        // The anonymous listeners hold the activity, so removing them breaks the link from the
        // views back to it.
        viewTvLeft.setOnClickListener(null);
        viewTvLeft = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewLlSelect.setOnClickListener(null);
        viewLlSelect = null;
    }
}
