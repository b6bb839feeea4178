/*
 * Connects XieyiActivity to its layout by looking up tv_left, rlvTitle, html_tv and webview under
 * a root view and assigning them to the activity's fields. Clicks on tv_left go to onViewClicked
 * through a debouncing listener. unbind clears those fields and the listener, and a second call
 * throws.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class XieyiActivity_ViewBinding implements Unbinder {
  private XieyiActivity target;

  private View leftView;

  public XieyiActivity_ViewBinding(XieyiActivity target) {
    // This constructor searches the whole decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public XieyiActivity_ViewBinding(final XieyiActivity target, View source) {
    this.target = target;

    View view;
    // A missing tv_left makes findRequiredView throw with this description, which names both the
    // field and the click method that need the view.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    leftView = view;
    // The debouncing listener filters out rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType throws if the view is absent or is not of the given class, which
    // stops a wrong layout from binding silently.
    target.rlvTitle = Utils.findRequiredViewAsType(source, R.id.rlvTitle, "field 'rlvTitle'", RecyclerView.class);
    target.htmlTv = Utils.findRequiredViewAsType(source, R.id.html_tv, "field 'htmlTv'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    XieyiActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.rlvTitle = null;
    target.htmlTv = null;
    target.webview = null;

    // The header view is kept in leftView only so that this listener can be removed, after which
    // the view no longer calls into the activity.
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
