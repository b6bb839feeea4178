/*
 * Binds ReadActivity's tvLeft and tvPrice from a root view and sends debounced tvLeft clicks to
 * onViewClicked, which closes the screen. unbind drops both references and the listener, and
 * throws if it is called twice.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;

public class ReadActivity_ViewBinding implements Unbinder {
    private ReadActivity target;

    /**
     * This holds the clickable view so that unbind can detach its listener after target.tvLeft is
     * cleared.
     */
    private View tvLeftView;

    public ReadActivity_ViewBinding(ReadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReadActivity_ViewBinding(final ReadActivity target, View rootView) {
        this.target = target;
        // tvLeft is looked up once as a plain View, so the same object both fills the field and
        // receives the listener.
        View view = Utils.findRequiredView(rootView, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        tvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvPrice has no click handler, so it is only found and cast to TextView.
        target.tvPrice = Utils.findRequiredViewAsType(rootView, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        ReadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvLeft = null;
        target.tvPrice = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // back into the target.
        tvLeftView.setOnClickListener(null);
        tvLeftView = null;
    }
}
