/*
 * Binds AboutActivity's back label and version text, and routes clicks on the back label to
 * onViewClicked through a debouncing listener. The clickable view is kept in tvLeftView so that
 * unbind can remove its listener after nulling the activity fields. unbind throws
 * IllegalStateException if called a second time.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View tvLeftView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener drops a click that follows another too closely; this is on top of
    // the activity's own verifyClickTime check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvVersion = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
