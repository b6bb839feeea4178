/*
 * Shows the user's rate list under a pull-to-refresh layout, fetched with the stored bearer token.
 * initData attaches an adapter to the shared list, and initListener sends the first request and
 * handles refresh. A successful reply with code 200 replaces the list and shows the empty view
 * when the list has no entries.
 */
package com.zalravik.happypay.activity;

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
import com.zalravik.happypay.adapter.AdapterFee;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.HomeIconTop;
import com.zalravik.happypay.config.AppStore;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityFee extends BaseActivity {


    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.rlvItem)
    RecyclerView rlvItem;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Shared with the adapter. Replies clear and refill it in place before notifying.
     */
    private List<HomeIconTop.DataBean> dataBeans = new ArrayList<>();
    private AdapterFee adapterFee;

    @Override
    protected void initListener() {
        getRouteInfo();

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                getRouteInfo();
                // The refresh indicator closes as soon as the request is sent, not when its reply
                // arrives.
                srl.finishRefresh();
            }
        });
        // Load-more is off, and no page number is sent.
        srl.setEnableLoadmore(false);
    }

    @Override
    protected void initData() {
        rlvItem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterFee = new AdapterFee(R.layout.item_fee, dataBeans);
        rlvItem.setAdapter(adapterFee);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_fee);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("我的费率");

    }

    @OnClick(R.id.tv_left)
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

    private void getRouteInfo() {
        // The token is read from AppStore each time a request is built, so a token changed later
        // applies to the next refresh.
        OkGo.<String>get("https://gateway.example/kxf-api/commApi/getRouteInfo")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            HomeIconTop homeIconTop = new Gson().fromJson(response.body(), HomeIconTop.class);
                            // A non-200 code or a body Gson cannot parse leaves the list and empty
                            // view unchanged, and exceptions are printed and swallowed.
                            if (homeIconTop.code == 200) {
                                dataBeans.clear();
                                dataBeans.addAll(homeIconTop.data);
                                adapterFee.notifyDataSetChanged();
                                // For example, a reply with zero entries shows llEmpty, and three
                                // entries hide it.
                                llEmpty.setVisibility(dataBeans.size() == 0 ? View.VISIBLE : View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
