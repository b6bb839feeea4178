/*
 * Binds SignedActivity's title text, signature view and confirm button to its fields. It sends
 * clicks from tv_left, tvSure and tvReset to onViewClicked(View). unbind() clears those three
 * fields and removes the listeners, and it throws if called a second time.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidx.widget.SignatureView;
import com.zalravik.happypay.R;

public class SignedActivity_ViewBinding implements Unbinder {
  private SignedActivity target;

  private View tvLeftView;

  /**
   * Kept apart from the activity's tvSure field so unbind can still detach the listener after
   * clearing that field.
   */
  private View tvSureView;

  private View tvResetView;

  public SignedActivity_ViewBinding(SignedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignedActivity_ViewBinding(final SignedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The signature view is only located and type-checked; it gets no click listener.
    target.signature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signature'", SignatureView.class);
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvReset has no activity field, so this binding holds the only reference used to detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tvReset, "method 'onViewClicked'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() fail at the check above.
    this.target = null;

    target.tvLeft = null;
    target.signature = null;
    target.tvSure = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
