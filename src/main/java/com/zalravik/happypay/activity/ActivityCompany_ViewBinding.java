/*
 * Binds ActivityCompany's title view and four image views, and forwards taps on the title to
 * onViewClicked. unbind may run only once, and it undoes both the field assignments and the
 * listener.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class ActivityCompany_ViewBinding implements Unbinder {
  private ActivityCompany target;

  private View tvLeftView;

  @UiThread
  public ActivityCompany_ViewBinding(ActivityCompany target) {
    // Uses the window's decor view as the lookup root, so the layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCompany_ViewBinding(final ActivityCompany target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // The view is kept here because unbind nulls target.tvLeft before removing the listener.
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivZz1 = Utils.findRequiredViewAsType(source, R.id.ivZz1, "field 'ivZz1'", ImageView.class);
    target.ivZz2 = Utils.findRequiredViewAsType(source, R.id.ivZz2, "field 'ivZz2'", ImageView.class);
    target.ivZz3 = Utils.findRequiredViewAsType(source, R.id.ivZz3, "field 'ivZz3'", ImageView.class);
    target.ivZz4 = Utils.findRequiredViewAsType(source, R.id.ivZz4, "field 'ivZz4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCompany target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.ivZz1 = null;
    target.ivZz2 = null;
    target.ivZz3 = null;
    target.ivZz4 = null;

    // Removing the listener drops the anonymous callback that holds the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
