/*
 * Binds ActivityFee's title view, refresh layout, list and empty view, and wires taps on the title
 * to onViewClicked. unbind clears them and removes the listener, and may run only once.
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

public class ActivityFee_ViewBinding implements Unbinder {
  private ActivityFee target;

  private View tvLeftView;

  @UiThread
  public ActivityFee_ViewBinding(ActivityFee target) {
    // Looks views up from the window's decor view, which requires the content to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityFee_ViewBinding(final ActivityFee target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener filters rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rlvItem = Utils.findRequiredViewAsType(source, R.id.rlvItem, "field 'rlvItem'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFee target = this.target;
    // A repeated unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.srl = null;
    target.rlvItem = null;
    target.llEmpty = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // callback.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
