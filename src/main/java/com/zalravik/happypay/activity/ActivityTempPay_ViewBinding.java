/*
 * Connects ActivityTempPay's annotated view fields to views found under a root view, and routes
 * clicks on three of them to its onViewClicked, which branches on the view id. Each lookup throws
 * if its view is missing or has the wrong class. The three clicked views are remembered so unbind
 * can remove their listeners. unbind works once, and a second call throws IllegalStateException.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.zalravik.happypay.R;

public class ActivityTempPay_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs. unbind uses null here to reject a repeated call.
     */
    private ActivityTempPay target;

    private View viewTvLeft;
    private View viewBtnSure;
    private View viewTvCzzy;

    /**
     * Searches the activity's whole window through its decor view, so the content view must
     * already be set, as ActivityTempPay.initUI does before binding.
     */
    public ActivityTempPay_ViewBinding(ActivityTempPay target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityTempPay_ViewBinding(final ActivityTempPay target, View source) {
        this.target = target;

        View view;
        // tv_left and tvCzzy are both fields and click targets, so each is found once, cast into
        // its field, and given a listener on the same View.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        viewTvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rlBg, "field 'rlBg'", LinearLayout.class);
        target.bg_head = Utils.findRequiredViewAsType(source, R.id.bg_head, "field 'bg_head'", RelativeLayout.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", TextInputEditText.class);
        target.tvIntro1 = Utils.findRequiredViewAsType(source, R.id.tvIntro1, "field 'tvIntro1'", TextView.class);
        target.tvIntro2 = Utils.findRequiredViewAsType(source, R.id.tvIntro2, "field 'tvIntro2'", TextView.class);
        target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tvCzzy, "field 'tvCzzy' and method 'onViewClicked'");
        target.tvCzzy = Utils.castView(view, R.id.tvCzzy, "field 'tvCzzy'", TextView.class);
        viewTvCzzy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // btnSure is looked up only to attach its click handler. The activity has no field for it.
        view = Utils.findRequiredView(source, R.id.btnSure, "method 'onViewClicked'");
        viewBtnSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so a later call throws
        // instead of nulling fields twice.
        ActivityTempPay target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.rlBg = null;
        target.bg_head = null;
        target.etPrice = null;
        target.tvIntro1 = null;
        target.tvIntro2 = null;
        target.rlLoading = null;
        target.tvIntro = null;
        target.tvCzzy = null;

        // Each anonymous listener holds the activity, so removing them keeps the views from
        // keeping it reachable.
        viewTvLeft.setOnClickListener(null);
        viewTvLeft = null;
        viewTvCzzy.setOnClickListener(null);
        viewTvCzzy = null;
        viewBtnSure.setOnClickListener(null);
        viewBtnSure = null;
    }
}
