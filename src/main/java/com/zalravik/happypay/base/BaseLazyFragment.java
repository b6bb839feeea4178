/*
 * Defers a fragment's first data load until the user actually sees it, whether it is swapped in by
 * hide and show or paged in a ViewPager. The loaded flag makes the load one-time per instance, and
 * the fragment also carries its own click guard and toast and screen helpers.
 */
package com.zalravik.happypay.base;

import android.content.Intent;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.zalravik.happypay.common.T;

/**
 * 懒加载 Fragment：lazyload() runs once, the first time the fragment is shown (resumed while not
 * hidden, shown after being hidden, or made the visible page of a ViewPager).
 */
public abstract class BaseLazyFragment extends Fragment {

    private static final long CLICK_INTERVAL = 1000;
    private long lastClickTime;
    private boolean clicked;

    private boolean loaded;

    protected abstract void lazyload();

    @Override
    public void onResume() {
        super.onResume();
        tryLazyload();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tryLazyload();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is resumed; onResume then runs the check
        // instead.
        if (isVisibleToUser && isResumed()) {
            tryLazyload();
        }
    }

    private void tryLazyload() {
        if (loaded || isHidden() || !getUserVisibleHint()) {
            return;
        }
        // Never reset, so returning to the fragment does not load again.
        loaded = true;
        lazyload();
    }

    /**
     * 防止重复点击：距上次点击不足1秒返回 false
     */
    public boolean verifyClickTime() {
        long now = SystemClock.elapsedRealtime();
        // Same one-second rule as BaseActivity, tracked per fragment.
        if (clicked && now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        clicked = true;
        lastClickTime = now;
        return true;
    }

    public void showToast(String msg) {
        T.showShort(getActivity(), msg);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
