/*
 * Connects ActivityJymxDetail's annotated view fields and its click handler to views in the
 * inflated layout. The one-argument constructor uses the window's decor view as the search root,
 * so the content view must already be set. Each lookup throws if its id is absent or has a
 * different type. unbind clears every field and the single click listener, and can run only once.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class ActivityJymxDetail_ViewBinding implements Unbinder {
  private ActivityJymxDetail target;

  private View tvLeftView;

  @UiThread
  public ActivityJymxDetail_ViewBinding(ActivityJymxDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityJymxDetail_ViewBinding(final ActivityJymxDetail target, View source) {
    this.target = target;

    View view;
    // The tv_left view is looked up once and serves both as the tvLeft field and as the source of
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener filters rapid repeat clicks before onViewClicked runs, and the
    // activity then applies its own verifyClickTime check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCardName1 = Utils.findRequiredViewAsType(source, R.id.tvCardName1, "field 'tvCardName1'", TextView.class);
    target.tvCardName2 = Utils.findRequiredViewAsType(source, R.id.tvCardName2, "field 'tvCardName2'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityJymxDetail target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvCardName1 = null;
    target.tvCardName2 = null;
    target.tvMoney = null;
    target.tvPrice = null;
    target.tvFee = null;
    target.tvTime = null;
    target.tvPayType = null;

    // Removing the listener drops the anonymous class's hold on the activity, so the view no
    // longer references it.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
