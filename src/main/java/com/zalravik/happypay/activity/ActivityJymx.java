/*
 * Lists the user's transactions page by page, filtered by a time range chosen in a bottom popup.
 * getRecords posts the page number, page size, start and end times and time type with the bearer
 * token. A code-200 reply replaces the list when it answers page 1 and appends otherwise, then
 * updates the empty view. Refresh, load-more and a new filter all set pageNum before calling
 * getRecords. Tapping a row opens the detail screen for that entry.
 */
package com.zalravik.happypay.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.adapter.AdapterMoney;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.JymxBean;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.utils.PopWindowUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityJymx extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tvData)
    TextView tvData;
    @BindView(R.id.rlvItem)
    RecyclerView rlvItem;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Both stay null until a custom range is confirmed, and are sent as request parameters as they
     * stand.
     */
    private String startTime;
    private String endTime;
    private AdapterMoney adapterMoney;
    private List<JymxBean.DataBean> dataBeans = new ArrayList<>();
    private int pageNum = 1;
    /**
     * Each request asks for 15 entries, so after two pages the list holds up to 30.
     */
    private int pageSize = 15;
    /**
     * This time type is sent until the popup returns another one.
     */
    private int time_type = 2;
    /**
     * Passed to the popup. It turns false after the first confirmed filter and is never set back
     * to true here.
     */
    private boolean isReset = true;

    @Override
    protected void initListener() {
        getRecords();

        srl.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                pageNum = 1;
                getRecords();

                // The indicator closes as soon as the request is sent, and the list is replaced
                // only when the page-1 reply arrives.
                srl.finishRefresh();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                //加载
                pageNum++;
                // pageNum grows even if the request fails or returns nothing, so the next
                // load-more asks for the page after it.
                getRecords();
                srl.finishLoadmore();
            }
        });
    }

    @Override
    protected void initData() {
        rlvItem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterMoney = new AdapterMoney(R.layout.item_moneyitem, dataBeans);
        rlvItem.setAdapter(adapterMoney);
        rlvItem.setNestedScrollingEnabled(false);

        adapterMoney.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dataBeans, the list the adapter was built on. The entry is sent
                // as an intent extra under the key JymxBean.
                startActivity(new Intent(ActivityJymx.this, ActivityJymxDetail.class).putExtra("JymxBean", dataBeans.get(position)));
            }
        });
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.acticity_jymx);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("交易明细");
        // Initial label of the date filter before any choice is made.
        tvData.setText("今日");
    }

    @OnClick({R.id.tv_left, R.id.llSelect})
    public void onViewClicked(View view) {
        if (!verifyClickTime()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.llSelect:
                PopWindowUtils.showBootomSelect(this, isReset, new PopWindowUtils.CallBackSelect() {

                    @Override
                    public void onSure(String sStr, String eStr, int type, String dateTime) {
                        Log.e("timeType", type + "");
                        isReset = false;
                        time_type = type;
                        // When the popup returns no start and end, its dateTime label is shown and
                        // the earlier startTime and endTime stay in place. Otherwise the label
                        // reads start - end.
                        if (TextUtils.isEmpty(sStr) && TextUtils.isEmpty(eStr)) {
                            tvData.setText(dateTime);
                        } else {
                            startTime = sStr;
                            endTime = eStr;
                            tvData.setText(startTime + " - " + endTime);
                        }
                        // A new filter starts again from the first page
                        pageNum = 1;
                        getRecords();

                    }
                });
                break;
        }
    }

    private void getRecords() {
        // The page this request asks for; its reply is placed by it, not by a later pageNum.
        final int page = pageNum;
        OkGo.<String>post("https://gateway.example/kxf-api/recordApi/getRecords")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .params("pageNum", pageNum)
                .params("pageSize", pageSize)
                .params("startTime", startTime)
                .params("endTime", endTime)
                .params("timeType", time_type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/kxf-api/recordApi/getRecords", response.body());
                        try {
                            JymxBean jymxBean = new Gson().fromJson(response.body(), JymxBean.class);
                            // A non-200 code or an unparsable body changes nothing, and exceptions
                            // are printed and swallowed.
                            if (jymxBean.code == 200) {
                                // For example, a page-1 reply with 15 entries leaves 15, and a
                                // page-2 reply with 15 more appends to give 30.
                                if (page == 1) {
                                    dataBeans.clear();
                                }
                                dataBeans.addAll(jymxBean.data);
                                adapterMoney.notifyDataSetChanged();
                                // The empty view shows only when the whole list is empty, not when
                                // a later page adds nothing.
                                llEmpty.setVisibility(dataBeans.size() == 0 ? View.VISIBLE : View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
