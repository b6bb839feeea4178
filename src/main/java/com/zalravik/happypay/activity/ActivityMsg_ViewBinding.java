/*
 * Wires ActivityMsg's title view, TabLayout and ViewPager to its layout, and sends taps on the
 * title view to onViewClicked. The lookups throw on a missing or mistyped id. unbind clears the
 * fields and the listener, and throws if it is called a second time.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalravik.happypay.R;

public class ActivityMsg_ViewBinding implements Unbinder {
  private ActivityMsg target;

  private View tvLeftView;

  @UiThread
  public ActivityMsg_ViewBinding(ActivityMsg target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMsg_ViewBinding(final ActivityMsg target, View source) {
    this.target = target;

    View view;
    // tv_left provides both the tvLeft field and the click listener's view.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab and pager are bound as fields only, with no listeners.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMsg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tab = null;
    target.vp = null;

    // Detaching the listener releases its captured reference to the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
