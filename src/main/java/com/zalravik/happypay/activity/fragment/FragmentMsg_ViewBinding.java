/*
 * ButterKnife binding that copies the refresh layout and the list view from an inflated view into
 * FragmentMsg's fields, and clears those fields again on unbind.
 */
package com.zalravik.happypay.activity.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentMsg_ViewBinding implements Unbinder {
  private FragmentMsg target;

  /**
   * Each lookup throws if the id is missing from source or its view is not the expected class. The
   * error message names the field.
   */
  public FragmentMsg_ViewBinding(FragmentMsg target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rlvItem = Utils.findRequiredViewAsType(source, R.id.rlvItem, "field 'rlvItem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentMsg target = this.target;
    // A second unbind call fails here, so the binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.rlvItem = null;
  }
}
