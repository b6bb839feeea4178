/*
 * Binds UppwdActivity's title, four input fields and get-code text to its fields, and routes
 * clicks on the title and btnSure to onViewClicked(View). unbind() nulls the six fields and
 * detaches both listeners; a second call throws IllegalStateException.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class UppwdActivity_ViewBinding implements Unbinder {
  private UppwdActivity target;

  private View tvLeftView;

  private View btnSureView;

  public UppwdActivity_ViewBinding(UppwdActivity target) {
    // Binds against the decor view, so every id is searched for across the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public UppwdActivity_ViewBinding(final UppwdActivity target, View source) {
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
    // The inputs and tvGetCode are located and type-checked but get no listeners, so a tap on
    // tvGetCode reaches no handler through this binding.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.etRePwd = Utils.findRequiredViewAsType(source, R.id.etRePwd, "field 'etRePwd'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    // btnSure is found without a cast because only its click is bound; the activity has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.btnSure, "method 'onViewClicked'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UppwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before resetting fields makes a repeated unbind fail at the null check
    // instead of touching views again.
    this.target = null;

    target.tvLeft = null;
    target.etPhone = null;
    target.etCode = null;
    target.etPwd = null;
    target.etRePwd = null;
    target.tvGetCode = null;

    // Removing the listeners drops the reference each anonymous listener holds to the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
