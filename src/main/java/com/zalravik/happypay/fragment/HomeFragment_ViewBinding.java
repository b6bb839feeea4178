/*
 * Connects HomeFragment's bound view fields and the ivMsg click handler to the inflated layout,
 * and undoes that on unbind. The constructor runs when HomeFragment calls ButterKnife.bind, and
 * unbind clears the fields and the listener and may run only once.
 */
package com.zalravik.happypay.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalravik.happypay.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets target to null, so a second unbind throws instead of clearing again.
     */
    private HomeFragment target;

    private View ivMsgView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong type, and the quoted text names
        // the field in the error.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.rlvTop = Utils.findRequiredViewAsType(source, R.id.rlvTop, "field 'rlvTop'", RecyclerView.class);
        target.rlvCenter = Utils.findRequiredViewAsType(source, R.id.rlvCenter, "field 'rlvCenter'", RecyclerView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivMsg, "method 'onViewClicked'");
        ivMsgView = view;
        // DebouncingOnClickListener drops taps that come too quickly after one another, before
        // onViewClicked runs its own verifyClickTime check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.srl = null;
        target.rlvTop = null;
        target.rlvCenter = null;
        target.tvMsg = null;

        // Removing the listener stops the view from keeping a reference to the fragment through
        // target.
        ivMsgView.setOnClickListener(null);
        ivMsgView = null;
    }
}
