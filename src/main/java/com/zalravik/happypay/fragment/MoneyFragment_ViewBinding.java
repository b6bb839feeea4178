/*
 * Connects MoneyFragment's view fields and click handling to views found under a given root view,
 * and undoes that on unbind. The constructor looks up each required view and assigns it to the
 * fragment's field. For the five clickable views it sets a debouncing listener that forwards to
 * onViewClicked, and it keeps those views in its own fields so unbind can detach their listeners.
 * unbind clears the fragment's view fields and the listeners, and works only once.
 */
package com.zalravik.happypay.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoneyFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a null target marks the binding as already released.
   */
  private MoneyFragment target;

  /**
   * These view fields keep the clickable views only so that unbind can remove their listeners.
   */
  private View view7f08030a;

  private View view7f08014a;

  private View view7f0802d4;

  private View view7f08017a;

  private View view7f08017d;

  public MoneyFragment_ViewBinding(final MoneyFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the handler, for use in the error if the view is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f08030a = view;
    // Quick repeat taps are filtered here before onViewClicked runs, and onViewClicked then
    // applies its own verifyClickTime check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.ivEye, "field 'ivEye'", ImageView.class);
    view7f08014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are looked up and cast in one step.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCashMoney, "field 'tvCashMoney' and method 'onViewClicked'");
    target.tvCashMoney = Utils.castView(view, R.id.tvCashMoney, "field 'tvCashMoney'", TextView.class);
    view7f0802d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.rlvItem = Utils.findRequiredViewAsType(source, R.id.rlvItem, "field 'rlvItem'", RecyclerView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tvData, "field 'tvData'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    // llLeft and llRight get only a listener, because the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.llLeft, "method 'onViewClicked'");
    view7f08017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRight, "method 'onViewClicked'");
    view7f08017d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoneyFragment target = this.target;
    // A second unbind throws instead of running again on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_right = null;
    target.ivEye = null;
    target.tvMoney = null;
    target.tvCashMoney = null;
    target.srl = null;
    target.nsv = null;
    target.rlvItem = null;
    target.tvData = null;
    target.tvType = null;
    target.llEmpty = null;

    // Removing each listener drops that listener's reference to the fragment.
    view7f08030a.setOnClickListener(null);
    view7f08030a = null;
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
    view7f0802d4.setOnClickListener(null);
    view7f0802d4 = null;
    view7f08017a.setOnClickListener(null);
    view7f08017a = null;
    view7f08017d.setOnClickListener(null);
    view7f08017d = null;
  }
}
