/*
 * Binds ActivityApply's back label and attaches debouncing click listeners to it and to the submit
 * button, both calling onViewClicked. The submit button is held only in btnSureView, not in an
 * activity field. So unbind nulls tvLeft on the activity and removes both listeners. unbind runs
 * once; a second call throws IllegalStateException.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class ActivityApply_ViewBinding implements Unbinder {
  private ActivityApply target;

  private View tvLeftView;

  private View btnSureView;

  public ActivityApply_ViewBinding(ActivityApply target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityApply_ViewBinding(final ActivityApply target, View source) {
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
    // The message names only the method because btnSure has no matching field in ActivityApply.
    // findRequiredView still throws if the id is missing from the layout.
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
    ActivityApply target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
