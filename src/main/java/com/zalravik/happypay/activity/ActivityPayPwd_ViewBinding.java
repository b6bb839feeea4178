/*
 * Connects ActivityPayPwd's layout views to its fields and sends clicks on four views to
 * onViewClicked. The one-argument constructor uses the window's decor view as the search root.
 * unbind reverses everything and can run only once.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class ActivityPayPwd_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private ActivityPayPwd target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners.
   */
  private View tvLeftView;

  private View tvGetCodeView;

  private View ivCodeView;

  private View btnSureView;

  public ActivityPayPwd_ViewBinding(ActivityPayPwd target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPayPwd_ViewBinding(final ActivityPayPwd target, View source) {
    this.target = target;

    View view;
    // The description string is what a failed lookup reports, naming both the field and the click
    // method that depend on this id.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked, in addition
    // to the activity's own verifyClickTime check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.etRePwd = Utils.findRequiredViewAsType(source, R.id.etRePwd, "field 'etRePwd'", EditText.class);
    // btnSure has no field in the activity, so only its click listener is wired and kept.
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
    ActivityPayPwd target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means later use of these views in the activity fails fast rather than
    // touching a released layout.
    target.tvLeft = null;
    target.tvPhone = null;
    target.ivCode = null;
    target.etImgCode = null;
    target.tvGetCode = null;
    target.etCode = null;
    target.etPwd = null;
    target.etRePwd = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
