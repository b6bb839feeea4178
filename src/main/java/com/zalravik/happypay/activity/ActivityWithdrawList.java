/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more.
 * dataBeans is the list the adapter was built with, so each reply changes it in place and then
 * notifies the adapter. pageNum tracks the page last requested: refresh resets it to 1, load-more
 * increments it, and getWithdraw sends it with pageSize. A first-page reply replaces the list,
 * later pages are appended, and an empty list reveals llEmpty.
 */
package com.zalravik.happypay.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.adapter.AdapterWithdrawList;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.WithdrawRcord;
import com.zalravik.happypay.callback.DialogCallback;
import com.zalravik.happypay.config.AppStore;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityWithdrawList extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.rlvItem)
    RecyclerView rlvItem;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * 1-based index of the most recently requested page.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per page; nothing in this class changes it.
     */
    private int pageSize = 20;
    private AdapterWithdrawList adapterWithdrawList;
    /**
     * Changed in place after each reply and followed by notifyDataSetChanged.
     */
    private List<WithdrawRcord.DataBean> dataBeans = new ArrayList<>();

    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_withdraw_list);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("提现记录");
    }

    @Override
    protected void initData() {
        rlvItem.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter receives this same dataBeans list, which the replies then fill.
        adapterWithdrawList = new AdapterWithdrawList(R.layout.item_withdraw_list, dataBeans);
        rlvItem.setAdapter(adapterWithdrawList);
    }

    @Override
    protected void initListener() {
        // The first page loads at start without waiting for a pull.
        getWithdraw();

        //刷新
        srl.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page counter advances before the request and goes back if the request fails.
                pageNum++;
                getWithdraw();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the reply clear the old rows before adding the new ones.
                pageNum = 1;
                getWithdraw();
            }
        });

    }

    @OnClick(R.id.tv_left)
    public void onViewClicked(View view) {
        if (!verifyClickTime())
            return;
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    private void getWithdraw() {
        // The page this request asks for; its reply is placed by it, not by a later pageNum.
        final int page = pageNum;
        OkGo.<String>post("https://gateway.example/kxf-api/userApi/getWithdraw")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .params("pageNum", pageNum)
                .params("pageSize", pageSize)
                .execute(new DialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/kxf-api/userApi/getWithdraw", response.body());
                        try {
                            final WithdrawRcord withdrawRcord = new Gson().fromJson(response.body(), WithdrawRcord.class);
                            // Non-200 replies and parse errors leave the list and the empty view
                            // unchanged.
                            if (withdrawRcord.code == 200) {

                                // Example: after a refresh, page is 1, so rows from earlier pages
                                // are dropped; a load-more for page 2 appends up to 20 rows after
                                // them.
                                if (page == 1) {
                                    dataBeans.clear();
                                }
                                dataBeans.addAll(withdrawRcord.data);
                                adapterWithdrawList.notifyDataSetChanged();
                                // The empty view depends on the whole list, so a short later page
                                // never hides rows already loaded.
                                if (dataBeans.size() == 0) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed first page keeps pageNum at 1.
                        if (pageNum > 1) pageNum--;
                    }

                    @Override
                    public void onFinish() {
                        // Both indicators are stopped because the same method serves refresh and
                        // load-more, and this callback cannot tell which one started it.
                        super.onFinish();
                        srl.finishRefresh();
                        srl.finishLoadmore();
                    }
                });
    }
}
