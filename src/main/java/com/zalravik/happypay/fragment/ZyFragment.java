/*
 * Shows one tab per picture category. On every resume it fetches the category list. A successful,
 * non-empty reply fills titles with each entry's menuName and builds a pager holding one
 * ZyFragmentShare page per title, linked to the tab bar. titles must be set before initView, since
 * setupViewPager sizes the pages from it. Each successful fetch creates a new adapter and new
 * pages.
 */
package com.zalravik.happypay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.adapter.FragmentInfoAdapter;
import com.zalravik.happypay.base.BaseLazyFragment;
import com.zalravik.happypay.bean.ShareTitle;
import com.zalravik.happypay.config.ApiUtils;
import com.zalravik.happypay.config.AppStore;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ZyFragment extends BaseLazyFragment {
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Parallel to list, so titles[i] is entry i's menuName; null until the first successful fetch.
     */
    private String[] titles;
    private List<ShareTitle.DataBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zy, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getPictureType();
    }

    private void initView() {
        setupViewPager();
        tab.setupWithViewPager(vp);
        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_main_color));
        // The indicator height is given in pixels.
        tab.setSelectedTabIndicatorHeight(10);
    }

    private void setupViewPager() {
        // The pages use the activity's fragment manager, not this fragment's child manager.
        FragmentInfoAdapter adapter = new FragmentInfoAdapter(getActivity().getSupportFragmentManager());
        for (int i = 0; i < titles.length; i++) {
            adapter.addFragment(new ZyFragmentShare(), titles[i]);
        }
        adapter.setTabWidth(tab,30);
        vp.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void lazyload() {

    }

    @OnClick({})
    public void onViewClicked(View view) {
        if (!verifyClickTime())
            return;

        if (TextUtils.isEmpty(AppStore.token)) {
            ApiUtils.openLoginMsg(getActivity());
            return;
        }

        switch (view.getId()) {
        }
    }

    private void getPictureType() {
        // Tagged with this fragment, which is the key OkGo uses to cancel requests by tag.
        OkGo.<String>get("https://gateway.example/kxf-api/commApi/getPictureType")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            ShareTitle shareTitle = new Gson().fromJson(response.body(), ShareTitle.class);
                            // A reply with any other code leaves list, titles and the tabs
                            // untouched.
                            if (shareTitle.code == 200) {
                                list.clear();
                                list.addAll(shareTitle.data);
                                // An empty category list returns before titles or the pager
                                // change, so the previous tabs stay shown.
                                if (list.size() == 0)
                                    return;
                                titles = new String[list.size()];

                                for (int i = 0; i < list.size(); i++) {
                                    titles[i] = list.get(i).menuName;
                                }
                                initView();
                            }
                        } catch (Exception e) {
                            // Malformed JSON, or a reply with no data array, is caught here and
                            // only printed.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
