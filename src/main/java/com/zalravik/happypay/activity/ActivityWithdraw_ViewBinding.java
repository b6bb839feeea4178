/*
 * Binds ActivityWithdraw's views into its fields and sends clicks from five views to
 * onViewClicked. Those five are tvLeft, tvRight, ivAgreen, tvXieyi and btnSure. The constructor
 * binds views in layout-lookup order, and unbind clears every field it set, then detaches the five
 * listeners. unbind may be called only once.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class ActivityWithdraw_ViewBinding implements Unbinder {
  private ActivityWithdraw target;

  /**
   * Only views with a click listener are kept here, so unbind can remove each listener.
   */
  private View tvLeftView;
  private View tvXieyiView;
  private View ivAgreenView;
  private View tvRightView;
  private View btnSureView;

  public ActivityWithdraw_ViewBinding(ActivityWithdraw target) {
    // Uses the window's decor view as the lookup root, so call this after the activity has set its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityWithdraw_ViewBinding(final ActivityWithdraw target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description when tv_left is absent, or when it is not
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // Clicks on every bound view go to one onViewClicked, which gets the clicked view so it can
    // switch on its id. The debouncing listener drops clicks until the main thread runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_right is both a field and a click source. Its listener is the same as for tv_left.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are field-only bindings with no listeners. Each id must be in the layout with
    // the stated type, or binding throws.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tvCardNo, "field 'tvCardNo'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.tvMonthPirce = Utils.findRequiredViewAsType(source, R.id.tvMonthPirce, "field 'tvMonthPirce'", TextView.class);
    // ivAgreen is bound as a field and also made clickable.
    view = Utils.findRequiredView(source, R.id.ivAgreen, "field 'ivAgreen' and method 'onViewClicked'");
    target.ivAgreen = Utils.castView(view, R.id.ivAgreen, "field 'ivAgreen'", ImageView.class);
    ivAgreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four text views after tvStartPirce are field-only as well.
    target.tvStartPirce = Utils.findRequiredViewAsType(source, R.id.tvStartPirce, "field 'tvStartPirce'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvFwfee = Utils.findRequiredViewAsType(source, R.id.tvFwfee, "field 'tvFwfee'", TextView.class);
    target.tvDzprice = Utils.findRequiredViewAsType(source, R.id.tvDzprice, "field 'tvDzprice'", TextView.class);
    // tvXieyi and btnSure are click-only. The activity holds no field for them, so only this class
    // keeps them.
    view = Utils.findRequiredView(source, R.id.tvXieyi, "method 'onViewClicked'");
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSure, "method 'onViewClicked'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityWithdraw target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field of the activity is null, so its code must not touch them once
    // unbind has run.
    target.tvLeft = null;
    target.tvRight = null;
    target.tvName = null;
    target.tvCardNo = null;
    target.etMoney = null;
    target.tvMonthPirce = null;
    target.ivAgreen = null;
    target.tvStartPirce = null;
    target.tvTime = null;
    target.tvFee = null;
    target.tvFwfee = null;
    target.tvDzprice = null;

    // Removing each listener breaks its captured reference to the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
    ivAgreenView.setOnClickListener(null);
    ivAgreenView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
