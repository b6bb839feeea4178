/*
 * Connects MyFragment's view fields to views found by id in its inflated layout and sends clicks
 * on llLogin and tvSet to onViewClicked; unbind clears the fields and detaches both listeners.
 */
package com.zalravik.happypay.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Kept, together with tvSetView, only so that unbind can remove the click listeners set here.
   */
  private View llLoginView;

  private View tvSetView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    target.rlvItem = Utils.findRequiredViewAsType(source, R.id.rlvItem, "field 'rlvItem'", RecyclerView.class);
    // llLogin is looked up once and serves both as the field and as a click source.
    View view = Utils.findRequiredView(source, R.id.llLogin, "field 'llLogin' and method 'onViewClicked'");
    target.llLogin = Utils.castView(view, R.id.llLogin, "field 'llLogin'", LinearLayout.class);
    llLoginView = view;
    // Clicks pass through a debouncing listener before reaching onViewClicked, which applies
    // verifyClickTime as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    // tvSet gets a listener but no field.
    view = Utils.findRequiredView(source, R.id.tvSet, "method 'onViewClicked'");
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // unbind works only once; a second call throws because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvItem = null;
    target.llLogin = null;
    target.tvUsername = null;
    target.tvName = null;
    target.srl = null;

    llLoginView.setOnClickListener(null);
    llLoginView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
  }
}
