/*
 * Binds TempActivity's title and HTML text views to its fields and sends title clicks to
 * onViewClicked(View). unbind() clears both fields and the title's listener, and it throws if run
 * twice.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class TempActivity_ViewBinding implements Unbinder {
  private TempActivity target;

  private View tvLeftView;

  public TempActivity_ViewBinding(TempActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TempActivity_ViewBinding(final TempActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Kept so unbind can detach the listener after the activity's tvLeft field is cleared.
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // html_tv only needs to exist and be a TextView; it gets no listener here.
    target.htmlTv = Utils.findRequiredViewAsType(source, R.id.html_tv, "field 'htmlTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TempActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.htmlTv = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
