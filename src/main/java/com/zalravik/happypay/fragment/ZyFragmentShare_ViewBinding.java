/*
 * Sets ZyFragmentShare's srl and rlvItem fields from views found by id in its layout and clears
 * them on unbind; no click listeners are attached, matching the fragment's empty OnClick list.
 */
package com.zalravik.happypay.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZyFragmentShare_ViewBinding implements Unbinder {
  private ZyFragmentShare target;

  public ZyFragmentShare_ViewBinding(ZyFragmentShare target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rlvItem = Utils.findRequiredViewAsType(source, R.id.rlvItem, "field 'rlvItem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZyFragmentShare target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.rlvItem = null;
  }
}
