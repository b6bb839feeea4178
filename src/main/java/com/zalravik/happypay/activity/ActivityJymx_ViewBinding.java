/*
 * Wires ActivityJymx's fields to its layout: the tv_left text view, a SmartRefreshLayout, a
 * RecyclerView, a tvData text view and an llEmpty container. Two views, tv_left and llSelect, send
 * clicks to the same onViewClicked, which therefore has to tell them apart by view id. The search
 * root defaults to the window's decor view, and each lookup throws when an id is missing or has
 * the wrong type. unbind nulls the fields, detaches both listeners and throws if called twice.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityJymx_ViewBinding implements Unbinder {
  private ActivityJymx target;

  private View tvLeftView;

  /**
   * llSelect has no field in the activity; this binding keeps it only so its listener can be
   * removed in unbind.
   */
  private View llSelectView;

  @UiThread
  public ActivityJymx_ViewBinding(ActivityJymx target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityJymx_ViewBinding(final ActivityJymx target, View source) {
    this.target = target;

    View view;
    // tv_left supplies both the tvLeft field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rlvItem = Utils.findRequiredViewAsType(source, R.id.rlvItem, "field 'rlvItem'", RecyclerView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tvData, "field 'tvData'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    // Only a listener is attached here; nothing is assigned on the target for llSelect.
    view = Utils.findRequiredView(source, R.id.llSelect, "method 'onViewClicked'");
    llSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityJymx target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.srl = null;
    target.rlvItem = null;
    target.tvData = null;
    target.llEmpty = null;

    // Both listeners are cleared so neither view keeps a reference to the activity after
    // unbinding.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    llSelectView.setOnClickListener(null);
    llSelectView = null;
  }
}
