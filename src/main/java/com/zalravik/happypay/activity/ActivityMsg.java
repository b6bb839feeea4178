/*
 * Shows messages in two tabs, "通知" and "公告", each a FragmentMsg page in a ViewPager linked to a
 * TabLayout. initUI sets the layout and title. initData builds the pager adapter first and then
 * ties the tabs to the pager, so the tabs are created from the adapter's page titles. Switching
 * tabs needs no listener of its own because the TabLayout and ViewPager are linked.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.zalravik.happypay.R;
import com.zalravik.happypay.activity.fragment.FragmentMsg;
import com.zalravik.happypay.adapter.FragmentInfoAdapter;
import com.zalravik.happypay.base.BaseActivity;

public class ActivityMsg extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * The length of this array decides how many pages and tabs are created; each entry is also a
     * tab label.
     */
    private String[] titles = new String[]{"通知", "公告"};

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_ggmsg);
        ButterKnife.bind(this);

        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("公告消息");
    }

    @Override
    protected void initData() {
        setupViewPager();
        // This must follow setupViewPager; TabLayout builds its tabs from the adapter that is
        // attached to the pager at this point.
        tab.setupWithViewPager(vp);
        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_main_color));
        // The indicator height is given in pixels, so its on-screen thickness varies with screen
        // density.
        tab.setSelectedTabIndicatorHeight(10);

    }

    private void setupViewPager() {
        FragmentInfoAdapter adapter = new FragmentInfoAdapter(getSupportFragmentManager());
        for (int i = 0; i < titles.length; i++) {
            // The adapter gives each page its position as "type", which FragmentMsg reads.
            adapter.addFragment(new FragmentMsg(), titles[i]);
        }
        adapter.setTabWidth(tab, 30);
        vp.setAdapter(adapter);
    }


    /**
     * No listeners are registered here; tab changes are handled by the TabLayout–ViewPager link.
     */
    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        if (!verifyClickTime()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

}
