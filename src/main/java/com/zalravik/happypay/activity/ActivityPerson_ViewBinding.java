/*
 * Binds ActivityPerson's title view to its tvLeft field and routes its clicks to onViewClicked.
 * unbind clears both the field and the listener.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class ActivityPerson_ViewBinding implements Unbinder {
  private ActivityPerson target;

  private View tvLeftView;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  public ActivityPerson_ViewBinding(ActivityPerson target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPerson_ViewBinding(final ActivityPerson target, View source) {
    this.target = target;

    View view;
    // Lookup fails if the layout has no tv_left, and the message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityPerson target = this.target;
    // target doubles as the released flag, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;

    // Detaching the listener drops the anonymous class that holds the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
