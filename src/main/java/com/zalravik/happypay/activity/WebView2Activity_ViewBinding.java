/*
 * Attaches WebView2Activity's title-bar text and web view from its layout and sends taps on the
 * text to onViewClicked; unbind undoes both, and a second unbind throws.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;
import com.zalravik.happypay.widget.X5WebView;

public class WebView2Activity_ViewBinding implements Unbinder {
  private WebView2Activity target;

  private View tvLeftView;

  public WebView2Activity_ViewBinding(WebView2Activity target) {
    // Searches the window's decor view, so the content view must already be set, as initUI does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WebView2Activity_ViewBinding(final WebView2Activity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the layout lacks tv_left.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", X5WebView.class);
  }

  @Override
  public void unbind() {
    WebView2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.webView = null;

    // Drops the click listener so the detached view no longer calls into the finished activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
