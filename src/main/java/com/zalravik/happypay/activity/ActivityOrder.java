/*
 * Sets up a paged record list: a RecyclerView drawn by AdapterOrder over the strings list, inside
 * a SmartRefreshLayout whose gestures drive getRecords. pageNum is the paging state shared by
 * every path. initListener requests page 1 at once, load-more increments pageNum before
 * requesting, and refresh resets it to 1. Each request posts pageNum and pageSize, tagged with the
 * activity, and logs the response body.
 */
package com.zalravik.happypay.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.happypay.R;
import com.zalravik.happypay.adapter.AdapterOrder;
import com.zalravik.happypay.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityOrder extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rlvItem)
    RecyclerView rlvItem;
    @BindView(R.id.tvData)
    TextView tvData;

    private AdapterOrder adapterOrder;
    /**
     * The list handed to AdapterOrder when it is constructed.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Page numbers start at 1: pull-to-refresh returns it to 1 and each load-more adds one.
     */
    private int pageNum = 1;
    /**
     * The fixed number of records asked for per page, sent with every request.
     */
    private int pageSize = 15;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);

        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("查看订单");
    }

    @Override
    protected void initData() {
        rlvItem.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapterOrder = new AdapterOrder(R.layout.item_order, strings);
        rlvItem.setAdapter(adapterOrder);
    }

    @Override
    protected void initListener() {
        // The first page is requested before the refresh listener is attached, so it uses the
        // initial pageNum of 1.
        getRecords();
        srl.setOnRefreshListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The increment happens before the request, so successive load-mores send pageNum
                // 2, 3, 4, each with pageSize 15.
                pageNum++;
                getRecords();
                srl.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page is reset before the request, so a refresh always asks for page 1
                // whatever page was reached before.
                pageNum = 1;
                getRecords();
                srl.finishRefresh();
            }
        });
    }

    @OnClick({R.id.tv_left, R.id.tvData})
    public void onViewClicked(View view) {
        if (!verifyClickTime()) {
            return;
        }
        // Both bound ids reach this method and are told apart by view id.
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tvData:
                break;
        }
    }

    //查询订单详情列表
    private void getRecords() {
        OkGo.<String>post("https://gateway.example/api/recordApi/getRecords")
                .params("pageNum", pageNum)
                .params("pageSize", pageSize)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/api/recordApi/getRecords", response.body());
                    }
                });
    }
}
