/*
 * Sets ZyFragment's tab and vp fields from views found by id in its layout, failing if either view
 * is absent, and nulls both fields on unbind.
 */
package com.zalravik.happypay.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalravik.happypay.R;

public class ZyFragment_ViewBinding implements Unbinder {
  private ZyFragment target;

  public ZyFragment_ViewBinding(ZyFragment target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ZyFragment target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.vp = null;
  }
}
