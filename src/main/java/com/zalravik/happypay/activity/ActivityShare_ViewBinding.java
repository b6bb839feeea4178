/*
 * Binds ActivityShare's tvLeft and ivImg fields and routes clicks on tvLeft and tvShare to its
 * onViewClicked. unbind clears the fields and detaches both listeners, and may run only once.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class ActivityShare_ViewBinding implements Unbinder {
  private ActivityShare target;

  private View tvLeftView;
  private View tvShareView;

  public ActivityShare_ViewBinding(ActivityShare target) {
    // Looks ids up from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityShare_ViewBinding(final ActivityShare target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if tv_left is missing, or if castView
    // finds it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivImg is field-only and gets no listener.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    // tvShare is click-only. The activity has no field for it, so only tvShareView holds it.
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'onViewClicked'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityShare target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.ivImg = null;

    // Detaching the listeners drops their captured reference to the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
