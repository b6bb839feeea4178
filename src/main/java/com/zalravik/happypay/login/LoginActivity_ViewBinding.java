/*
 * Attaches LoginActivity's fields to the views of its layout and sends taps on seven of those
 * views to the one onViewClicked, which must tell them apart by view id. Construction must follow
 * setContentView, since every view is looked up in the window. unbind reverses both steps and may
 * run only once.
 */
package com.zalravik.happypay.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvLoginView;
  private View tvCodeView;
  private View tvMsgLoginView;
  private View ivCodeView;
  private View ivEyeView;
  private View toRegistView;
  private View btnSureView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks views up under the decor view, so the login layout must be set first or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws at once, naming the field, instead of leaving a null for later.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivEye, "field 'ivEye' and method 'onViewClicked'");
    // castView throws if the view with ivEye's id is not an ImageView.
    target.ivEye = Utils.castView(view, R.id.ivEye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    // ButterKnife's debouncing listener lets one tap through and ignores others until the main
    // thread posts again, across all such views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups run in this order, so it only decides which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llmain, llCode, llPwd and llImgCode are bound as plain fields with no click handling.
    target.llmain = Utils.findRequiredViewAsType(source, R.id.llmain, "field 'llmain'", LinearLayout.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMsgLogin, "field 'tvMsgLogin' and method 'onViewClicked'");
    target.tvMsgLogin = Utils.castView(view, R.id.tvMsgLogin, "field 'tvMsgLogin'", TextView.class);
    tvMsgLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.llPwd, "field 'llPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivCode, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.ivCode, "field 'ivCode'", ImageView.class);
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etImgCode = Utils.findRequiredViewAsType(source, R.id.etImgCode, "field 'etImgCode'", EditText.class);
    target.llImgCode = Utils.findRequiredViewAsType(source, R.id.llImgCode, "field 'llImgCode'", LinearLayout.class);
    // toRegist has no field, only a click handler; its view is kept here just so unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.toRegist, "method 'onViewClicked'");
    toRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same for btnSure: bound for clicks only.
    view = Utils.findRequiredView(source, R.id.btnSure, "method 'onViewClicked'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so code running after unbind must not use
    // them.
    target.etPhone = null;
    target.etPwd = null;
    target.ivEye = null;
    target.tvLogin = null;
    target.etCode = null;
    target.tvCode = null;
    target.llmain = null;
    target.llCode = null;
    target.tvName = null;
    target.tvMsgLogin = null;
    target.llPwd = null;
    target.ivCode = null;
    target.etImgCode = null;
    target.llImgCode = null;

    // Each of the seven click listeners is removed so the views hold no reference back to the
    // activity.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvMsgLoginView.setOnClickListener(null);
    tvMsgLoginView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    toRegistView.setOnClickListener(null);
    toRegistView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
