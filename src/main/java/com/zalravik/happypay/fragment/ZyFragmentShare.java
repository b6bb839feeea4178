/*
 * Shows one picture category as a three-column grid, loaded from the server in pages of pageSize
 * and filtered by picType. Pull-to-refresh resets to page 1 and replaces the list, while load-more
 * asks for the next page and appends it. Each reply is placed according to the page it requested.
 * Tapping a picture while a token is stored opens ActivityShare with that picture's url.
 */
package com.zalravik.happypay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.activity.ActivityShare;
import com.zalravik.happypay.adapter.AdapterShare;
import com.zalravik.happypay.base.BaseLazyFragment;
import com.zalravik.happypay.bean.ShareImg;
import com.zalravik.happypay.config.ApiUtils;
import com.zalravik.happypay.config.AppStore;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ZyFragmentShare extends BaseLazyFragment {
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rlvItem)
    RecyclerView rlvItem;
    private AdapterShare adapterShare;
    private List<ShareImg.DataBean> dataBeans = new ArrayList<>();
    /**
     * Last page requested, starting at 1. Refresh sets it to 1, load-more raises it, and a failed
     * request lowers it again when it is above 1.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    private int type_position = 0;
    /**
     * Category sent to the server, one more than the type argument, so type 0 gives picType 1.
     */
    private int picType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zy_share, container, false);
        ButterKnife.bind(this, view);
        // Arguments must be set before the view is made; a bundle without the type key reads as 0.
        type_position = getArguments().getInt("type");
        picType = type_position + 1;
        initView();
        return view;
    }

    private void initView() {
        rlvItem.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapterShare = new AdapterShare(R.layout.item_share, dataBeans);
        rlvItem.setAdapter(adapterShare);
        adapterShare.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.isEmpty(AppStore.token)) {
                    ApiUtils.openLoginMsg(getActivity());
                    return;
                }
                // position indexes dataBeans because the adapter was built on that same list.
                startActivity(new Intent(getContext(), ActivityShare.class).putExtra("imgUrl", dataBeans.get(position).pictureUrl));
            }
        });
        // The first page is requested as soon as the grid is set up, before the refresh listeners
        // are attached.
        getPictureList();
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                getPictureList();
            }
        });
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNum++;
                getPictureList();
            }
        });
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

    @Override
    protected void lazyload() {
        // No callback is passed, so this fragment does nothing with the reply.
        ApiUtils.userInfo(getActivity(), null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void getPictureList() {
        // The page this request asks for; its reply is placed by it, not by a later pageNum.
        final int page = pageNum;
        OkGo.<String>post("https://gateway.example/kxf-api/commApi/getPictureList")
                .tag(this)
                .params("pageNum", pageNum)
                .params("pageSize", pageSize)
                .params("picType", picType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Both indicators are stopped because the request may have come from
                        // refresh, from load-more or from initView.
                        srl.finishRefresh();
                        srl.finishLoadmore();
                        try {
                            ShareImg shareImg = new Gson().fromJson(response.body(), ShareImg.class);
                            if (shareImg.code == 200) {
                                // Page 1 replaces the list and any later page appends to it, so
                                // after three pages of 15, a refresh leaves only the new first 15.
                                if (page == 1)
                                    dataBeans.clear();
                                dataBeans.addAll(shareImg.data);
                                adapterShare.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed load-more asks for the same page again next time.
                        if (pageNum > 1) pageNum--;
                        // The indicators are stopped on failure as well, so neither keeps
                        // spinning.
                        srl.finishRefresh();
                        srl.finishLoadmore();
                    }
                });
    }
}
