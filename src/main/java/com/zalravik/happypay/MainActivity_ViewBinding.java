/*
 * Binds MainActivity's radio group field from a view tree and clears it again on unbind. The
 * one-argument constructor searches the window's decor view. unbind can run only once; a second
 * call throws IllegalStateException.
 */
package com.zalravik.happypay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalravik.happypay.widget.CaiNiaoRadioGroup;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", CaiNiaoRadioGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;
  }
}
