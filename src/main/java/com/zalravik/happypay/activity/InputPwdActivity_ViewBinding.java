/*
 * Binds InputPwdActivity's tvLeft, tvPwd and rlvNums fields and routes tvLeft clicks to
 * onViewClicked. The keypad keys are not bound here. unbind clears the three fields and the one
 * listener, and may run only once.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class InputPwdActivity_ViewBinding implements Unbinder {
  private InputPwdActivity target;

  private View tvLeftView;

  public InputPwdActivity_ViewBinding(InputPwdActivity target) {
    // Looks views up from the decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InputPwdActivity_ViewBinding(final InputPwdActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming this field and method if tv_left is missing or is not a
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
    // tvPwd and rlvNums are field-only. Key presses on rlvNums reach the activity through its
    // adapter, not through this class.
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tvPwd, "field 'tvPwd'", TextView.class);
    target.rlvNums = Utils.findRequiredViewAsType(source, R.id.rlvNums, "field 'rlvNums'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InputPwdActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvPwd = null;
    target.rlvNums = null;

    // Detaching drops the listener's captured reference to the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
