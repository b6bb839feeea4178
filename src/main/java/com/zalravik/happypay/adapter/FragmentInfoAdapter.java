package com.zalravik.happypay.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, each with the title its TabLayout shows.
 */
public class FragmentInfoAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentInfoAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The page's arguments carry "type", its index in the order pages are added.
     */
    public void addFragment(Fragment fragment, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", fragments.size());
        fragment.setArguments(bundle);
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Gives each tab a side margin of marginDp, which narrows its indicator. Runs once the tabs
     * exist, since callers set this up before the TabLayout is tied to the pager.
     */
    public void setTabWidth(final TabLayout tabLayout, final int marginDp) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                int margin = (int) (marginDp * tabLayout.getResources().getDisplayMetrics().density + 0.5f);
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }
}
