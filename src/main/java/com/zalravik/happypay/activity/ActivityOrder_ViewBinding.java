/*
 * Wires ActivityOrder's title view, refresh layout, RecyclerView and tvData view to its layout.
 * Both tv_left and tvData forward clicks to onViewClicked, which branches on the view id. The
 * lookups throw on a missing or mistyped id. unbind nulls every field, detaches both listeners and
 * throws if it is repeated.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityOrder_ViewBinding implements Unbinder {
  private ActivityOrder target;

  private View tvLeftView;

  /**
   * Kept so the tvData click listener can be removed in unbind, apart from the field on the
   * target.
   */
  private View tvDataView;

  @UiThread
  public ActivityOrder_ViewBinding(ActivityOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityOrder_ViewBinding(final ActivityOrder target, View source) {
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
    // The refresh layout and list are bound as fields only; their listeners are set by the
    // activity.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rlvItem = Utils.findRequiredViewAsType(source, R.id.rlvItem, "field 'rlvItem'", RecyclerView.class);
    // tvData, like tv_left, is used both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tvData, "field 'tvData' and method 'onViewClicked'");
    target.tvData = Utils.castView(view, R.id.tvData, "field 'tvData'", TextView.class);
    tvDataView = view;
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
    ActivityOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.srl = null;
    target.rlvItem = null;
    target.tvData = null;

    // Both listeners are cleared so neither view keeps the activity reachable after unbinding.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvDataView.setOnClickListener(null);
    tvDataView = null;
  }
}
