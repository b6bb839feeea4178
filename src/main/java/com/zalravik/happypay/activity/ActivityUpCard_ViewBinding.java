/*
 * Connects ActivityUpCard to its layout. It looks up five views by id, stores them in the
 * activity's fields, and routes taps on four of them to onViewClicked through debouncing
 * listeners. The views that carry listeners are also kept here, so unbind can detach them and
 * clear every reference it set.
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

public class ActivityUpCard_ViewBinding implements Unbinder {
  private ActivityUpCard target;

  private View tvLeftView;

  private View ivSaoView;

  private View llUpImgView;

  private View btnSureView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run, as
   * initUI does before ButterKnife.bind.
   */
  public ActivityUpCard_ViewBinding(ActivityUpCard target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityUpCard_ViewBinding(final ActivityUpCard target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCardNo = Utils.findRequiredViewAsType(source, R.id.etCardNo, "field 'etCardNo'", EditText.class);
    target.etCardName = Utils.findRequiredViewAsType(source, R.id.etCardName, "field 'etCardName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.ivBankImg = Utils.findRequiredViewAsType(source, R.id.ivBankImg, "field 'ivBankImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivSao, "method 'onViewClicked'");
    ivSaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUpImg, "method 'onViewClicked'");
    llUpImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    ActivityUpCard target = this.target;
    // A second unbind is an error rather than a no-op, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.etCardNo = null;
    target.etCardName = null;
    target.etPhone = null;
    target.ivBankImg = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference
    // target.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    ivSaoView.setOnClickListener(null);
    ivSaoView = null;
    llUpImgView.setOnClickListener(null);
    llUpImgView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
