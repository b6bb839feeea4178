/*
 * Binds ActivityReal2's title view and five text views to its fields, and routes title clicks to
 * onViewClicked. unbind nulls all six fields and detaches the one listener.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class ActivityReal2_ViewBinding implements Unbinder {
  private ActivityReal2 target;

  private View tvLeftView;

  /**
   * Searches from the window's decor view, so the layout must be set before this runs.
   */
  public ActivityReal2_ViewBinding(ActivityReal2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityReal2_ViewBinding(final ActivityReal2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views only display data, so they get fields but no listeners.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextView.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'etIdCard'", TextView.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.etBankName, "field 'etBankName'", TextView.class);
    target.etBankNum = Utils.findRequiredViewAsType(source, R.id.etBankNum, "field 'etBankNum'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityReal2 target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.etName = null;
    target.etIdCard = null;
    target.etBankName = null;
    target.etBankNum = null;
    target.etPhone = null;

    // Only the title view had a listener, so it is the only one detached here.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
