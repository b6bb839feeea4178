/*
 * Shows a pull-to-refresh list of guide entries for a picture type passed in the starting intent.
 * initData reads the type and attaches an adapter to the shared list. initListener sends the first
 * request and sets up refresh. Each successful reply with code 200 replaces the list contents and
 * redraws the adapter. Load-more is off, and no page number is sent.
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

import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.adapter.AdapterCzzy;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.CzzyEntity;
import com.zalravik.happypay.callback.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityCzzy extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    private AdapterCzzy adapterCzzy;
    /**
     * The adapter is built on this list, so replies change it in place rather than replacing it.
     */
    private List<CzzyEntity.DataBean> dataBeans = new ArrayList<>();
    private int picType;

    @BindView(R.id.rlvItem)
    RecyclerView rlvItem;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_czzy);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("操作指引");
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the intent has no picType. It must be read before getDXList, which
        // sends it as a request parameter.
        picType = getIntent().getIntExtra("picType",0);
        rlvItem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterCzzy = new AdapterCzzy(R.layout.item_czzy, dataBeans);
        rlvItem.setAdapter(adapterCzzy);
    }

    @Override
    protected void initListener() {
        getDXList();
        // Only pull-down refresh is allowed.
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDXList();
            }
        });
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

    private void getDXList() {
        OkGo.<String>get("https://gateway.example/kxf-api/commApi/getDXList")
                .tag(this)
                .params("picType", picType)
                .execute(new DialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/kxf-api/commApi/getDXList", response.body());
                        try {
                            CzzyEntity czzyEntity = new Gson().fromJson(response.body(), CzzyEntity.class);
                            // A non-200 code or a body Gson cannot parse leaves the previous
                            // entries shown, and caught exceptions are only printed.
                            if (czzyEntity.code == 200) {
                                dataBeans.clear();
                                dataBeans.addAll(czzyEntity.data);
                                adapterCzzy.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after success or failure, so the refresh indicator
                        // stops either way.
                        super.onFinish();
                        srl.finishRefresh();
                    }
                });
    }
}
