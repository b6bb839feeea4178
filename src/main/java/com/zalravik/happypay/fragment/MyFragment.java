/*
 * Builds the account screen: a header with the user's name and masked phone, and a five-row menu
 * whose taps are gated on a stored token and on baobeiStatus before other screens open. onResume
 * and pull-to-refresh both fetch user info. A non-null reply fills the header through iniUserData,
 * which then calls getSubUser to rewrite row 0's status text and redraw the list. A string posted
 * on AppBus that parses as true starts a refresh. The fragment registers on AppBus when its view
 * is made and unregisters when the view is destroyed.
 */
package com.zalravik.happypay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalravik.happypay.R;
import com.zalravik.happypay.activity.ActivityCard;
import com.zalravik.happypay.activity.ActivityCompany;
import com.zalravik.happypay.activity.ActivityPayPwd;
import com.zalravik.happypay.activity.ActivityReal;
import com.zalravik.happypay.activity.ActivityReal2;
import com.zalravik.happypay.activity.ActivityWithdrawList;
import com.zalravik.happypay.activity.Live800ChattingActivity;
import com.zalravik.happypay.activity.SetActivity;
import com.zalravik.happypay.adapter.AdapterMine;
import com.zalravik.happypay.base.BaseLazyFragment;
import com.zalravik.happypay.bean.HomeItem;
import com.zalravik.happypay.bean.UserInfo;
import com.zalravik.happypay.config.ApiUtils;
import com.zalravik.happypay.config.AppBus;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseLazyFragment {

    /**
     * Backs adapterMine directly, so a row position is an index into this list; row 0 is the only
     * row whose right-hand text is changed later.
     */
    private List<HomeItem> homeItems = new ArrayList<>();
    /**
     * Null until initData runs; getSubUser's callback redraws the list through it.
     */
    private AdapterMine adapterMine;

    @BindView(R.id.rlvItem)
    RecyclerView rlvItem;
    @BindView(R.id.llLogin)
    LinearLayout llLogin;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so each view lifetime holds one
        // registration through which setTotalData is reached.
        AppBus.getInstance().register(this);

        // A failure in initData is only logged and the view is still returned, possibly without
        // the list or the refresh listener set up.
        try {
            initData();
        } catch (Exception e) {
            Log.e("MyFragment", "Exception:" + e.toString());
        }
        return view;
    }

    private void initData() {
        // IntentUtils dispatches on the type key (third argument), not on the label. A view made
        // again starts from these five rows, not from the old ones.
        homeItems.clear();
        homeItems.add(new HomeItem(R.mipmap.mine10, "商户报备", "shbb", "失败"));
        homeItems.add(new HomeItem(R.mipmap.mine1, "修改结算卡", "updata", ""));
        homeItems.add(new HomeItem(R.mipmap.mine2, "提现明细", "cash", ""));
        homeItems.add(new HomeItem(R.mipmap.mine6, "我的资质", "wdzz", ""));
        homeItems.add(new HomeItem(R.mipmap.mine8, "联系客服", "connect", ""));

        rlvItem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapterMine = new AdapterMine(R.layout.item_myitem, homeItems);
        rlvItem.setAdapter(adapterMine);

        adapterMine.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!verifyClickTime())
                    return;

                // Without a token the tap only shows the login prompt, and IntentUtils is never
                // reached.
                if (TextUtils.isEmpty(AppStore.token)) {
                    ApiUtils.openLoginMsg(getActivity());
                    return;
                }
                IntentUtils(position);
            }
        });

        // Only pull-to-refresh is used here; loading more is turned off.
        srl.setEnableLoadmore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ApiUtils.userInfo(getActivity(), new ApiUtils.UserInfoBack() {
                    @Override
                    public void callBack(UserInfo userInfo) {
                        if (userInfo != null) {
                            iniUserData(userInfo.data);
                        } else
                            ApiUtils.openLoginMsg(getActivity());
                    }
                });
                // The indicator is stopped here in onRefresh, not inside callBack, so stopping it
                // is not tied to the reply arriving.
                srl.finishRefresh();
            }
        });
    }

    /**
     * Routes a tapped row by its type key. shbb, connect and wdzz open their screens for any
     * baobeiStatus, while every other type first needs baobeiStatus outside 2, 0 and -1. For
     * example, with baobeiStatus 0 a tap on the cash row calls showBaobeiStatus, and with
     * baobeiStatus 1 it opens ActivityWithdrawList. Types not matched below show a toast.
     */
    private void IntentUtils(int position) {
        // The first else belongs to the inner baobeiStatus test, and the else if further down
        // belongs to this outer type test.
        if (homeItems.get(position).getType().equals("shbb"))
            if (AppStore.baobeiStatus == 1) {
                openActivity(ActivityReal2.class);
            } else {
                openActivity(ActivityReal.class);
            }
        else if (homeItems.get(position).getType().equals("connect")) {
            // Opens the chat screen with the h5_nav_hidden flag set and a fixed page address
            // passed as extras.
            startActivity(new Intent(getActivity(), Live800ChattingActivity.class).putExtra("h5_nav_hidden", true).putExtra("url", "https://h5.support.example/kxf_kf/client/view/index.html"));
        } else if (homeItems.get(position).getType().equals("wdzz")) {
            openActivity(ActivityCompany.class);
        } else {
            if (AppStore.baobeiStatus == 2 || AppStore.baobeiStatus == 0 || AppStore.baobeiStatus == -1) {
                //如果报备未成功，进行相关跳转
                ApiUtils.showBaobeiStatus(getActivity());
                return;
            }

            if (homeItems.get(position).getType().equals("updata")) {
                // The card screen needs loaded user info with a non-empty identity; otherwise the
                // login prompt or a toast is shown instead.
                if (AppStore.userInfo == null) {
                    ApiUtils.openLoginMsg(getActivity());
                    return;
                }
                if (TextUtils.isEmpty(AppStore.userInfo.identity)) {
                    showToast("请先进行商户报备");
                    return;
                }
                openActivity(ActivityCard.class);
            } else if (homeItems.get(position).getType().equals("paypwd")) {
                openActivity(ActivityPayPwd.class);
            } else if (homeItems.get(position).getType().equals("cash")) {
                openActivity(ActivityWithdrawList.class);
            } else
                showToast("敬请期待");
        }
    }

    //定义显示信息方法
    private void iniUserData(UserInfo.DataBean dataBean) {
        tvUsername.setText(dataBean.name);
        // Keeps the first three and last four characters and masks the middle, so 12345678901
        // becomes 123****8901; phone must be non-null with at least four characters for both
        // substrings.
        String phone = dataBean.phone;
        phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
        tvName.setText(phone);
        // Runs after the header is filled, so every user-info reply also updates row 0's status.
        getSubUser();
    }

    /**
     * Receives String events from AppBus. Only a value that parseBoolean reads as true, such as
     * true or TRUE, starts a refresh, which runs the onRefresh listener set in initData.
     */
    @Subscribe
    public void setTotalData(String flag) {
        Log.e("appbus", flag);
        if (Boolean.parseBoolean(flag)) {
            srl.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppBus.getInstance().unregister(this);
    }

    @Override
    protected void lazyload() {

    }

    /**
     * Both clicks are ignored unless a token is stored. llLogin opens LoginActivity only when a
     * token exists but userInfo is still null, and does nothing once userInfo is loaded; tvSet
     * opens SetActivity.
     */
    @OnClick({R.id.llLogin, R.id.tvSet})
    public void onViewClicked(View view) {
        if (!verifyClickTime())
            return;

        if (TextUtils.isEmpty(AppStore.token)) {
            ApiUtils.openLoginMsg(getActivity());
            return;
        }

        switch (view.getId()) {
            case R.id.llLogin:
                if (AppStore.userInfo != null) {
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.tvSet:
                openActivity(SetActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen reloads the header and row 0's
        // status; a null reply shows the login prompt.
        ApiUtils.userInfo(getActivity(), new ApiUtils.UserInfoBack() {
            @Override
            public void callBack(UserInfo userInfo) {
                if (userInfo != null) {
                    iniUserData(userInfo.data);
                } else
                    ApiUtils.openLoginMsg(getActivity());
            }
        });
    }

    /**
     * Maps baobeiStatus to the status text on row 0. The values 1, 0, -1 and 2 each get their own
     * label; any other value keeps the previous text. This runs whatever isOk says.
     */
    private void getSubUser() {
        ApiUtils.getSubUser(new ApiUtils.CallBackMsg() {
            @Override
            public void toToast(boolean isOk) {
                if (AppStore.baobeiStatus == 1) {
                    homeItems.get(0).setRightText("成功");
                } else if (AppStore.baobeiStatus == 0) {
                    homeItems.get(0).setRightText("审核中");
                } else if (AppStore.baobeiStatus == -1) {
                    homeItems.get(0).setRightText("未报备");
                } else if (AppStore.baobeiStatus == 2) {
                    homeItems.get(0).setRightText("失败");
                }
                adapterMine.notifyDataSetChanged();
            }
        });
    }
}
