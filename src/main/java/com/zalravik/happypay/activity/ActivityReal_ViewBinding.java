/*
 * Links ActivityReal to its layout. The constructor looks up each view by id in the source view
 * and stores it in the activity's package-visible fields. It sends clicks from ten views to the
 * activity's single onViewClicked handler. unbind reverses all of this exactly once. Until unbind
 * runs, the binding holds the activity and the clickable views.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class ActivityReal_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That is how a second unbind is detected.
   */
  private ActivityReal target;

  /**
   * Only the views given click listeners are kept here, so unbind can detach those listeners.
   * Views bound only as fields need no entry.
   */
  private View tvLeftView;
  private View ivAgreenView;
  private View btnNextView;
  private View ll1View;
  private View ll2View;
  private View ll3View;
  private View ll4View;
  private View rlProvCityView;
  private View rlStartEndTimeView;
  private View tvXieyiView;

  public ActivityReal_ViewBinding(ActivityReal target) {
    // The decor view is the root of the window, so every id in the content is reachable from it.
    // This has to run after setContentView, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityReal_ViewBinding(final ActivityReal target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent. The description string
    // is used only in that message.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    // castView throws when the view found is not a TextView, so a layout change of widget type
    // fails here at bind time.
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // DebouncingOnClickListener ignores clicks until the main thread has run again after one it
    // passed on. Every clickable view here shares onViewClicked, which is given the clicked view
    // p0 so it can tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field-only bindings: no listener is set and nothing is kept here, so unbind only clears the
    // field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'etIdCard'", EditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.etBankName, "field 'etBankName'", EditText.class);
    target.etBankNum = Utils.findRequiredViewAsType(source, R.id.etBankNum, "field 'etBankNum'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // ivAgreen is both a field and a click source, so it gets both treatments.
    view = Utils.findRequiredView(source, R.id.ivAgreen, "field 'ivAgreen' and method 'onViewClicked'");
    target.ivAgreen = Utils.castView(view, R.id.ivAgreen, "field 'ivAgreen'", ImageView.class);
    ivAgreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlProvCity and rlStartEndTime are clickable rows. Their text views, tvProvCity and
    // tvStarEndTime, are bound right after them as plain fields.
    view = Utils.findRequiredView(source, R.id.rlProvCity, "field 'rlProvCity' and method 'onViewClicked'");
    target.rlProvCity = Utils.castView(view, R.id.rlProvCity, "field 'rlProvCity'", RelativeLayout.class);
    rlProvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProvCity = Utils.findRequiredViewAsType(source, R.id.tvProvCity, "field 'tvProvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlStartEndTime, "field 'rlStartEndTime' and method 'onViewClicked'");
    target.rlStartEndTime = Utils.castView(view, R.id.rlStartEndTime, "field 'rlStartEndTime'", RelativeLayout.class);
    rlStartEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStarEndTime = Utils.findRequiredViewAsType(source, R.id.tvStarEndTime, "field 'tvStarEndTime'", TextView.class);
    target.rlAgreen = Utils.findRequiredViewAsType(source, R.id.rlAgreen, "field 'rlAgreen'", RelativeLayout.class);
    target.llUpimg = Utils.findRequiredViewAsType(source, R.id.llUpimg, "field 'llUpimg'", LinearLayout.class);
    // ll1 to ll4 and tvXieyi are click-only. The activity holds no field for them, so this class
    // is the only holder of these views.
    view = Utils.findRequiredView(source, R.id.ll1, "method 'onViewClicked'");
    ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "method 'onViewClicked'");
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "method 'onViewClicked'");
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll4, "method 'onViewClicked'");
    ll4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvXieyi, "method 'onViewClicked'");
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityReal target = this.target;
    // A second call fails here instead of running on with null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the activity first. The fields are then cleared through the local
    // copy.
    this.target = null;

    // After this the activity's view fields are null, so any of its code that touches them must
    // not run after unbind.
    target.tvLeft = null;
    target.etName = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.etIdCard = null;
    target.etBankName = null;
    target.etBankNum = null;
    target.etPhone = null;
    target.ivAgreen = null;
    target.btnNext = null;
    target.rlProvCity = null;
    target.tvProvCity = null;
    target.rlStartEndTime = null;
    target.tvStarEndTime = null;
    target.rlAgreen = null;
    target.llUpimg = null;

    // Each listener's anonymous class holds the final target. Removing the listeners stops the
    // views from keeping the activity alive through them.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    ivAgreenView.setOnClickListener(null);
    ivAgreenView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
    ll4View.setOnClickListener(null);
    ll4View = null;
    rlProvCityView.setOnClickListener(null);
    rlProvCityView = null;
    rlStartEndTimeView.setOnClickListener(null);
    rlStartEndTimeView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
  }
}
