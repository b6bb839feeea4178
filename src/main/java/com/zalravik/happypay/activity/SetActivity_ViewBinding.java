/*
 * Connects a SetActivity to its layout. The constructor looks up each required view by id and
 * stores the three text views on the activity. It also routes clicks from seven views to the
 * single onViewClicked(View), which tells them apart by the view passed in. unbind() reverses this
 * once: it clears the activity's view fields and detaches each click listener, so the views stop
 * referring to the activity. The constructor must run before unbind, and unbind may run only once
 * per binding.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is how a second unbind() call is detected.
   */
  private SetActivity target;

  /**
   * Each of these fields keeps a clicked view so unbind() can remove its listener. Only tv_left is
   * also stored on the activity; the others have no activity field.
   */
  private View tvLeftView;

  private View btnExcitView;

  private View rlUserXiyiView;

  private View rlUppwdView;

  private View rlAboutView;

  private View rlVersionView;

  private View rlClearCacheView;

  public SetActivity_ViewBinding(SetActivity target) {
    // This form binds against the window's decor view, so every id may be found anywhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names what needed
    // the view in that error.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    // castView fails if the view found for tv_left is not a TextView.
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener ignores a click that follows another debounced click before the next
    // main-loop pass, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnExcit, "method 'onViewClicked'");
    btnExcitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserXiyi, "method 'onViewClicked'");
    rlUserXiyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUppwd, "method 'onViewClicked'");
    rlUppwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAbout, "method 'onViewClicked'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlVersion, "method 'onViewClicked'");
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlClearCache, "method 'onViewClicked'");
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvNum = null;
    target.tvVersion = null;

    // Removing the listeners breaks the reference each anonymous listener holds back to the
    // activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    btnExcitView.setOnClickListener(null);
    btnExcitView = null;
    rlUserXiyiView.setOnClickListener(null);
    rlUserXiyiView = null;
    rlUppwdView.setOnClickListener(null);
    rlUppwdView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
  }
}
