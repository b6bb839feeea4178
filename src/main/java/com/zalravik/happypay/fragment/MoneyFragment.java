/*
 * Shows the user's account balance and a paged list of rake records, and lets the user filter that
 * list and start a withdrawal. onCreateView binds the views, initData sets up the masked balance
 * and the list adapter, and initListerner sends the first account and list requests and wires
 * pull-to-refresh and load-more. Filter and paging state lives in fields (pageNum, orderType,
 * time_type, startTime, endTime) that getRakeList reads on every call, so each caller sets them
 * before calling it. A withdrawal goes through getSignStatus, which either opens the withdraw
 * screen or leads to sign, whose reply is opened as a URL in a web page.
 */
package com.zalravik.happypay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.activity.ActivityWithdraw;
import com.zalravik.happypay.activity.WebView2Activity;
import com.zalravik.happypay.adapter.AdapterSymx;
import com.zalravik.happypay.base.BaseLazyFragment;
import com.zalravik.happypay.bean.AccountInfo;
import com.zalravik.happypay.bean.RakeEntity;
import com.zalravik.happypay.callback.DialogCallback;
import com.zalravik.happypay.config.ApiUtils;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.login.LoginActivity;
import com.zalravik.happypay.utils.DialogUtils;
import com.zalravik.happypay.utils.PopWindowUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoneyFragment extends BaseLazyFragment {
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.ivEye)
    ImageView ivEye;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvCashMoney)
    TextView tvCashMoney;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.rlvItem)
    RecyclerView rlvItem;
    @BindView(R.id.tvData)
    TextView tvData;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    private AdapterSymx adapterSymx;
    /**
     * Backing list shared with adapterSymx; getRakeList changes it in place and then notifies the
     * adapter, so it must not be replaced by a new list object.
     */
    private List<RakeEntity.DataBean> dataBeans = new ArrayList<>();
    private List<String> typeList = new ArrayList<>();
    /**
     * 1-based page index: refresh and every filter change reset it to 1, and load-more increments
     * it.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    /**
     * Starts at 2; when 0, startTime and endTime give the range, and other values are whatever
     * timeType the time picker returns.
     */
    private int time_type = 2;//时间查询方式：0指定时间
    private int orderType = 0; // 订单类型 0 全部 1交易 2推荐奖励 3激活奖励 4达标奖励
    /**
     * Both stay null until a custom range is chosen and keep their last values when a preset is
     * picked later; they are still sent with every list request.
     */
    private String startTime, endTime;
    /**
     * Latest account data from getAccount; it stays null until the first successful reply, which
     * the eye toggle handles by showing 0.00.
     */
    private AccountInfo.DataBean info;
    /**
     * True means the balance shows as ****; both the eye toggle and getAccount read it, so a late
     * account reply does not unmask the balance.
     */
    private boolean showEye;
    /**
     * Passed to the date picker; true only until the first time choice is confirmed.
     */
    private boolean isReset = true;
    @Override
    protected void lazyload() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_money, container, false);
        ButterKnife.bind(this, view);
        // Any exception during setup is logged and swallowed, so the view is still returned,
        // possibly without data or listeners.
        try {
            initData();
            initListerner();
        } catch (Exception e) {
            Log.e("MoneyFragment", "Exception:" + e.toString());
        }
        return view;
    }

    private void initData() {
        // Labels are kept in orderType code order, so a label's position equals its code.
        typeList.add("全部");//0 全部 1交易 2推荐奖励 3激活奖励 4达标奖励
        typeList.add("交易");
        typeList.add("推荐奖励");
        typeList.add("激活奖励");
        typeList.add("达标奖励");
        // Starts masked; the open-eye icon goes with the **** text, here and in the toggle, and
        // the closed-eye icon goes with the real balance.
        showEye=true;
        ivEye.setBackgroundResource(R.mipmap.eye_open);
        tvMoney.setText("****");
        rlvItem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapterSymx = new AdapterSymx(R.layout.item_moneyitem2, dataBeans);
        rlvItem.setAdapter(adapterSymx);
        rlvItem.setNestedScrollingEnabled(false);

        adapterSymx.setOnItemClickListener((adapter, view, position) -> {

        });


    }

    private void initListerner() {
       // Both requests start at once and neither waits for the other.
       getAccount();
        getRakeList();
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               getAccount();
                // pageNum is reset before getRakeList reads it, so the refresh asks for page 1 and
                // its reply replaces the old rows.
                pageNum = 1;
                getRakeList();
                // The refresh indicator closes right away, not when the replies arrive.
                srl.finishRefresh();
            }
        });
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example: after the first load pageNum is 1, so the first load-more asks for page
                // 2 and its rows are appended after the 15 already shown.
                pageNum = pageNum + 1;
                getRakeList();
                srl.finishLoadmore();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.llLeft, R.id.tv_right, R.id.tvCashMoney, R.id.llRight, R.id.ivEye})
    public void onViewClicked(View view) {
        if (!verifyClickTime()) {
            return;
        }
        // Every button here needs a login; without a token the login prompt is shown and nothing
        // else runs.
        if (TextUtils.isEmpty(AppStore.token)){
            ApiUtils.openLoginMsg(getActivity());
            return;
        }
        switch (view.getId()) {
            case R.id.llLeft:
                PopWindowUtils.showBootomSelect(getActivity(), isReset, new PopWindowUtils.CallBackSelect() {
                    @Override
                    public void onSure(String startTime1, String endTime1, int timeType, String label) {
                        // Each later opening of the picker passes isReset as false.
                        isReset =false;
                        // Only the custom type updates startTime and endTime; for a preset only
                        // the label is shown, and the old range stays in the fields.
                        if (timeType == 0) {//自定义时间类型
                            time_type = timeType;
                            startTime = startTime1;
                            endTime = endTime1;
                            tvData.setText(startTime + " - " + endTime);
                        } else {
                            time_type = timeType;
                            tvData.setText(label);
                        }
                        // A new time filter restarts paging at page 1, so the reply replaces the
                        // list instead of being appended to it.
                        pageNum = 1;
                        getRakeList();
                    }
                });
                break;
            case R.id.llRight:
                PopWindowUtils.showBootomSelect2(getActivity(), "请选择", typeList, new PopWindowUtils.CallBacka() {
                    @Override
                    public void onSelect(int type, String title) {
                        pageNum = 1;
                        // type is used as orderType unchanged, which relies on typeList being in
                        // orderType code order.
                        orderType = type;
                        tvType.setText(title);
                        getRakeList();
                    }
                });
                break;
            case R.id.tv_right:
                break;
            case R.id.ivEye:
                // Unmasking uses the cached info instead of a new request; if no account reply has
                // arrived yet, info is null and 0.00 is shown.
                if (showEye){
                    showEye=false;
                    ivEye.setBackgroundResource(R.mipmap.eye_close);
                    try {
                        tvMoney.setText(info.balance);
                    }catch (NullPointerException e){
                        tvMoney.setText("0.00");
                    }

                }else {
                    showEye = true;
                    ivEye.setBackgroundResource(R.mipmap.eye_open);
                    tvMoney.setText("****");
                }

                break;
            case R.id.tvCashMoney:
                if (TextUtils.isEmpty(AppStore.token)){
                    return;
                }
                // Only baobeiStatus 1 goes on to the sign-status check; any other value shows the
                // status message from ApiUtils instead.
                if (AppStore.baobeiStatus==1){
                    getSignStatus();
                }else {
                    ApiUtils.showBaobeiStatus(getActivity());
                }

                break;
        }
    }


    /**
     * Fetches account data with the bearer token and caches it in info; a non-200 code or an
     * unparsable body leaves info and the display unchanged.
     */
    private void getAccount() {
        OkGo.<String>get("https://gw.example/api/userApi/getAccount")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            AccountInfo entity = new Gson().fromJson(response.body(), AccountInfo.class);
                            if (entity.code==200){
                                info = entity.data;
                                // Follows the current mask state, so a refresh never reveals a
                                // masked balance.
                                if (showEye) {
                                    tvMoney.setText("****");
                                }else {
                                    tvMoney.setText(info.balance);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests one page using the current filter fields and merges it into dataBeans; without a
     * token it opens LoginActivity and sends nothing.
     */
    private void getRakeList() {
        if (TextUtils.isEmpty(AppStore.token)){
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // The page this request asks for; its reply is placed by it, not by a later pageNum.
        final int page = pageNum;
        OkGo.<String>post("https://gw.example/api/rakeApi/getRakeList")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .params("orderType", orderType)//0所有 1交易 2推荐奖励 3激活奖励4达标奖励
                .params("pageNum", pageNum)
                .params("pageSize", pageSize)
                .params("startTime", startTime)
                .params("endTime", endTime)
                .params("timeType", time_type)//时间查询方式：0指定时间
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            RakeEntity entity = new Gson().fromJson(response.body(), RakeEntity.class);
                            if (entity.code==200){
                                // Page 1 replaces the rows and later pages append. Example: with
                                // 30 rows shown, a refresh clears them and adds the 15 rows of
                                // page 1, then load-more adds the 15 rows of page 2.
                                if (page == 1) {
                                    dataBeans.clear();
                                }
                                dataBeans.addAll(entity.data);
                                adapterSymx.notifyDataSetChanged();
                                // The empty view is shown only when no rows remain after the
                                // merge, for example when page 1 comes back empty.
                                llEmpty.setVisibility(dataBeans.size() == 0 ? View.VISIBLE : View.GONE);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    //获取签约状态
    private void getSignStatus() {
        // On code 200 the status is stored in AppStore.signStatus and then handled: 1 opens
        // ActivityWithdraw, -1 asks for confirmation first, and any other value goes straight to
        // sign.
        OkGo.<String>get("https://gw.example/api/userApi/getSignStatus")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gw.example/api/userApi/getSignStatus", response.body());
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            int code = obj.optInt("code");
                            String msg = obj.optString("msg");
                            int data = obj.optInt("data");
                            if (code == 200) {
                                AppStore.signStatus = data;
                                if (data == 1) {//签约成功
                                    openActivity(ActivityWithdraw.class);

                                } else if (data == -1) {
                                    // sign runs only when the user confirms; cancelling does
                                    // nothing.
                                    DialogUtils.showTempDialog(getActivity(), "提示", "取消", "确定", "首次提现，需要先进行签约！", new DialogUtils.CallBackt() {
                                        @Override
                                        public void onSelect(boolean isOk) {
                                            if (isOk) {
                                                sign();
                                            }
                                        }
                                    });

                                } else {
                                    sign();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Requests a signing link through a DialogCallback; on code 200 the msg field is passed as the
     * url extra to WebView2Activity, otherwise msg is shown as a toast.
     */
    private void sign() {
        OkGo.<String>get("https://gw.example/api/userApi/sign")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .execute(new DialogCallback<String>(getActivity(), String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gw.example/api/userApi/sign", response.body());
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            int code = obj.optInt("code");
                            String msg = obj.optString("msg");
                            if (code == 200) {
                                startActivity(new Intent(getActivity(), WebView2Activity.class).putExtra("url", msg));
                            } else {
                                showToast(msg);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
