/*
 * Binds Live800ChattingActivity's title bar, back label and web view into its fields. Only tvLeft
 * is given a click listener, which calls onViewClicked. unbind clears the three fields, detaches
 * that listener, and may run only once.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;
import com.zalravik.happypay.widget.X5WebView;

public class Live800ChattingActivity_ViewBinding implements Unbinder {
  private Live800ChattingActivity target;

  private View tvLeftView;

  public Live800ChattingActivity_ViewBinding(Live800ChattingActivity target) {
    // Lookups begin at the window's decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Live800ChattingActivity_ViewBinding(final Live800ChattingActivity target, View source) {
    this.target = target;

    View view;
    // rlTitle is bound so initData can hide it. It is field-only and has no listener.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    // Throws IllegalStateException naming this field and method if tv_left is absent or is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id is webview in lower case while the field is webView. castView throws unless
    // the view is an X5WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    Live800ChattingActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.tvLeft = null;
    target.webView = null;

    // Removing the listener drops its captured reference to the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
