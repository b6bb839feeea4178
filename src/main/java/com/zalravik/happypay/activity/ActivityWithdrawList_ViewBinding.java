/*
 * Binds ActivityWithdrawList's back label, list, refresh layout and empty-state layout into its
 * fields. tvLeft is the only view given a click listener, which calls onViewClicked. unbind clears
 * the four fields, detaches that listener, and may run only once.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityWithdrawList_ViewBinding implements Unbinder {
  private ActivityWithdrawList target;

  /**
   * Only tvLeft has a listener, so it is the only view kept for unbind.
   */
  private View tvLeftView;

  public ActivityWithdrawList_ViewBinding(ActivityWithdrawList target) {
    // Lookups start at the decor view, which needs the activity's content to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityWithdrawList_ViewBinding(final ActivityWithdrawList target, View source) {
    this.target = target;

    View view;
    // A missing tv_left, or one that is not a TextView, throws IllegalStateException naming this
    // field and method.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener drops clicks that come before the main thread runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlvItem, srl and llEmpty are field-only. Each must exist with the stated type, or binding
    // throws.
    target.rlvItem = Utils.findRequiredViewAsType(source, R.id.rlvItem, "field 'rlvItem'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityWithdrawList target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.rlvItem = null;
    target.srl = null;
    target.llEmpty = null;

    // Removing the listener drops its captured reference to the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
