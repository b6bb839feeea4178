/*
 * Connects NFCSuccessActivity's annotated fields to views found under a root view and sends
 * btnSure clicks to onViewClicked. All required views are looked up in the constructor, so a
 * layout missing any id fails at bind time. unbind releases the field references and the listener,
 * and may be called only once.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class NFCSuccessActivity_ViewBinding implements Unbinder {
    private NFCSuccessActivity target;
    /**
     * This is kept apart from target.btnSure so that unbind can still detach the click listener
     * after the target's fields have been nulled.
     */
    private View btnSureView;

    public NFCSuccessActivity_ViewBinding(NFCSuccessActivity target) {
        // The window's decor view serves as the root, so the content view must already be set;
        // initUI calls setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public NFCSuccessActivity_ViewBinding(final NFCSuccessActivity target, View rootView) {
        this.target = target;
        target.tvPrice = Utils.findRequiredViewAsType(rootView, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(rootView, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        target.llbg = Utils.findRequiredViewAsType(rootView, R.id.llbg, "field 'llbg'", LinearLayout.class);
        target.ivStatus = Utils.findRequiredViewAsType(rootView, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
        // findRequiredView throws if the id is absent. The description names both the field and
        // the method so that the error points at both uses.
        View view = Utils.findRequiredView(rootView, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = Utils.castView(view, R.id.btnSure, "field 'btnSure'", Button.class);
        btnSureView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before passing the view to
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NFCSuccessActivity target = this.target;
        // A second call finds target already null and throws, so each binding is released exactly
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvPrice = null;
        target.tvMsg = null;
        target.llbg = null;
        target.ivStatus = null;
        target.btnSure = null;

        // The listener is removed from the stored view so that the view no longer references the
        // target through the anonymous callback.
        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
}
