/*
 * Builds the home screen: a banner carousel, a top grid of four payment tiles, a center grid of
 * eight service tiles and a message icon. onCreateView binds the views, then initData builds both
 * grids and the banner, and initListerner starts the image, HD and SC loads and wires
 * pull-to-refresh. onResume fetches route info into bean, which renames the top tiles and which
 * IntentUtilsTabs reads by the same position, while hdInfo and scInfo feed center tiles 0 and 3. A
 * tile click passes verifyClickTime, then needs a non-empty AppStore.token, then a baobeiStatus
 * other than -1, 0 or 2, before it routes anywhere.
 */
package com.zalravik.happypay.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.activity.ActivityApply;
import com.zalravik.happypay.activity.ActivityFee;
import com.zalravik.happypay.activity.ActivityJymx;
import com.zalravik.happypay.activity.ActivityMsg;
import com.zalravik.happypay.activity.ActivityTempPay;
import com.zalravik.happypay.activity.TempActivity;
import com.zalravik.happypay.adapter.AdapterHomeItem;
import com.zalravik.happypay.base.BaseLazyFragment;
import com.zalravik.happypay.bean.HDbean;
import com.zalravik.happypay.bean.HomeIconTop;
import com.zalravik.happypay.bean.HomeItem;
import com.zalravik.happypay.callback.DialogCallback;
import com.zalravik.happypay.config.ApiUtils;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.utils.DialogUtils;
import com.zalravik.happypay.utils.PopWindowUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * lazyload is empty, so loading starts in onCreateView and onResume, not in a deferred lazy step.
 */
public class HomeFragment extends BaseLazyFragment {

    /**
     * HomeFragment_ViewBinding sets these bound views and sets them back to null when it is
     * unbound.
     */
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rlvTop)
    RecyclerView rlvTop;
    @BindView(R.id.rlvCenter)
    RecyclerView rlvCenter;
    @BindView(R.id.tvMsg)
    TextView tvMsg;

    /**
     * dataBeans holds the last non-empty banner reply, and banerList holds its picture URLs in the
     * same order for banner.update.
     */
    private List<com.zalravik.happypay.bean.Banner.DataBean> dataBeans = new ArrayList<>();
    private List<String> banerList = new ArrayList<>();
    /**
     * homeItems backs the top grid, and getRouteInfo overwrites its names by index.
     */
    private List<HomeItem> homeItems = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before initData, which uses rlvTop, rlvCenter and banner at once.
        ButterKnife.bind(this, view);
        // A failure during setup is only logged, and the view is still returned even if it was
        // only partly set up.
        try {
            initData();
            initListerner();
        } catch (Exception e) {
            Log.e("HomeFragment", "Exception:" + e.toString());
        }
        return view;
    }

    /**
     * adapterCenItem and cenList back the center grid and are rebuilt on each initData.
     */
    private AdapterHomeItem adapterCenItem;
    private List<HomeItem> cenList;

    private void initData() {
        // A view made again starts from the four tiles, not from the old ones.
        homeItems.clear();
        homeItems.add(new HomeItem(R.mipmap.icon_nfc, "NFC", ""));
        homeItems.add(new HomeItem(R.mipmap.icon_yinlian, "大额支付", ""));
        homeItems.add(new HomeItem(R.mipmap.icon_xiaoe, "小额支付", ""));
        homeItems.add(new HomeItem(R.mipmap.icon_alip, "支付宝", ""));

        // The span count equals the tile count, so all four tiles sit in one row.
        rlvTop.setLayoutManager(new GridLayoutManager(getContext(), homeItems.size()));//四列
        rlvTop.setNestedScrollingEnabled(false);
        adapterHomeItem = new AdapterHomeItem(getActivity(), R.layout.item_homeitem, homeItems);
        rlvTop.setAdapter(adapterHomeItem);
        adapterHomeItem.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A false from verifyClickTime drops the click before any other check.
                if (!verifyClickTime()) {
                    return;
                }
                // TextUtils.isEmpty is true for both null and "", so a missing token sends the
                // user to the login prompt.
                if (TextUtils.isEmpty(AppStore.token)) {
                    ApiUtils.openLoginMsg(getActivity());
                } else {
                    // Only statuses -1, 0 and 2 are stopped here, and any other value, for example
                    // 1, goes on to the dialog.
                    if (AppStore.baobeiStatus == -1 || AppStore.baobeiStatus == 0 || AppStore.baobeiStatus == 2) {
                        ApiUtils.showBaobeiStatus(getActivity());
                    } else {
                        // Every top-tile route first shows this HTML notice in a confirm dialog,
                        // and only a confirm (sure true) calls IntentUtilsTabs.
                        String content = "<p style=\"font-size:18px;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;再次提醒各位用户，提高警惕，<span style=\"color:#C30D23;\">冒充公安、检察院、法院等国家执法、司法机关工作人员，</span>打电话给受害人，声称受害人的身份被冒用或涉嫌各类犯罪，要求配合执法检查，<span style=\"color:#C30D23;\">进而诱骗受害人将钱财转移到嫌疑人提供的指定账户。</span></p><p style=\"font-size:18px;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;近日，不少诈骗分子通过<span style=\"color:#C30D23;\">所有在电话里涉及案件问题、信用问题，特别是需要转账的都有可能是骗子行为，请仔细核实此类事件，确保财产安全。</span></p>";
                        DialogUtils.showAction(getActivity(), content, new DialogUtils.CallBack() {
                            @Override
                            public void click(boolean sure) {
                                if (sure)
                                    IntentUtilsTabs(position);
                            }
                        });

                    }
                }
            }
        });

        cenList = new ArrayList<>();
        cenList.add(new HomeItem(R.mipmap.icon_c_1, "活动政策", ""));
        cenList.add(new HomeItem(R.mipmap.icon_c_2, "我的费率", ""));
        cenList.add(new HomeItem(R.mipmap.icon_c_3, "交易明细", ""));
        cenList.add(new HomeItem(R.mipmap.icon_c_4, "使用手册", ""));
        cenList.add(new HomeItem(R.mipmap.icon_c_6, "申请代理", ""));
        cenList.add(new HomeItem(R.mipmap.icon_c_7, "信用卡还款", ""));
        cenList.add(new HomeItem(R.mipmap.icon_c_8, "信用卡申请", ""));
        cenList.add(new HomeItem(R.mipmap.icon_c_5, "信用报告", ""));
        // The fixed four columns lay the eight tiles out as two rows.
        rlvCenter.setLayoutManager(new GridLayoutManager(getContext(), 4));//四列
        rlvCenter.setNestedScrollingEnabled(false);
        // This is the same adapter class as the top grid, with a different item layout.
        adapterCenItem = new AdapterHomeItem(getActivity(), R.layout.item_homecitem, cenList);
        rlvCenter.setAdapter(adapterCenItem);
        adapterCenItem.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The gating is the same as for the top grid, but with no confirm dialog, so it
                // goes straight to IntentUtils.
                if (!verifyClickTime()) {
                    return;
                }
                if (TextUtils.isEmpty(AppStore.token)) {
                    ApiUtils.openLoginMsg(getActivity());
                } else {
                    if (AppStore.baobeiStatus == -1 || AppStore.baobeiStatus == 0 || AppStore.baobeiStatus == 2) {
                        ApiUtils.showBaobeiStatus(getActivity());
                    } else
                        IntentUtils(position);

                }
            }
        });

        //轮播
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The context is cast to Activity, and the image is skipped once that activity is
                // destroyed, because Glide.with throws for a destroyed activity.
                if (context != null && !((Activity) context).isDestroyed())
                    Glide.with(context).load(path).asBitmap().skipMemoryCache(false).dontAnimate().error(R.mipmap.empty).into(imageView);
            }
        });
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        //设置点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });

    }

    /**
     * initData assigns this adapter, and getRouteInfo calls notifyDataSetChanged on it after
     * renaming tiles.
     */
    private AdapterHomeItem adapterHomeItem;

    /**
     * Opens ActivityTempPay with the tile name as title, plus the route's id and the route object
     * itself as extras. For example, tapping tile 2 when bean.data.get(2).states is 1 opens
     * ActivityTempPay titled with homeItems.get(2)'s current name.
     */
    private void IntentUtilsTabs(int position) {
        try {
            // The position indexes both bean.data and homeItems. If the route info has not arrived
            // yet (bean is null) or is shorter than the tile list, the catch shows the same toast
            // as a route whose states is not 1.
            if (bean.data.get(position).states != 1) {
                showToast("敬请期待");
                return;
            }
            startActivity(new Intent(getActivity(), ActivityTempPay.class).putExtra("title", homeItems.get(position).getName())
                    .putExtra("id", bean.data.get(position).id).putExtra("routInfo", bean.data.get(position)));
        } catch (Exception e) {
            e.printStackTrace();
            showToast("敬请期待");
        }
    }

    /**
     * Asks ApiUtils.getOpenIdStatus for a type and URL. Type 0 offers authorization in the
     * external wallet app through a deep link, and type 1 opens the route the same way
     * IntentUtilsTabs does, indexing homeItems and bean.data by position.
     */
    private void showAction(int position) {
        ApiUtils.getOpenIdStatus(getActivity(), new ApiUtils.CallBackOpenId() {
            @Override
            public void backType(int type, String url) {
                if (type == 0) {
                    DialogUtils.showTempDialog(getActivity(), "提示", "取消", "授权", "需要跳转云闪付APP授权！", new DialogUtils.CallBackt() {
                        @Override
                        public void onSelect(boolean isOK) {
                            if (isOK) {
                                try {
                                    String urls = "upwallet://html/" + url.substring(8);
                                    Uri uri = Uri.parse(urls);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast("请安装云闪付APP！");
                                }
                            }
                        }
                    });
                }
                if (type == 1) {

                    startActivity(new Intent(getActivity(), ActivityTempPay.class).putExtra("title", homeItems.get(position).getName())
                            .putExtra("id", bean.data.get(position).id).putExtra("routInfo", bean.data.get(position)));

                }
            }
        });
    }

    /**
     * bean stays null until the first 200 route reply arrives, and hdInfo and scInfo are the first
     * entries of their latest 200 replies.
     */
    private HomeIconTop bean;
    private HDbean.DataBean hdInfo;
    private HDbean.DataBean scInfo;

    /**
     * Maps a center tile position to its action in cenList order, so position 1 (the fee tile)
     * opens ActivityFee. Positions 0 and 3 show loaded notice content, positions 5 to 7 open deep
     * links into the external wallet app, and any unmatched position shows the coming-soon toast.
     */
    private void IntentUtils(int position) {
        if (position == 0) {
            // A notice that has not loaded yet, or one with empty content, gives the toast instead
            // of an empty page.
            if (hdInfo == null || TextUtils.isEmpty(hdInfo.noticeContent)) {
                showToast("敬请期待");
            } else
                startActivity(new Intent(getActivity(), TempActivity.class).putExtra("title", hdInfo.noticeTitle).putExtra("content", hdInfo.noticeContent));

        } else if (position == 1) {
            openActivity(ActivityFee.class);
        } else if (position == 2) {
            openActivity(ActivityJymx.class);
        } else if (position == 3) {
            if (scInfo == null || TextUtils.isEmpty(scInfo.noticeContent)) {
                showToast("敬请期待");
            } else
                startActivity(new Intent(getActivity(), TempActivity.class).putExtra("title", scInfo.noticeTitle).putExtra("content", scInfo.noticeContent));
        } else if (position == 4) {
            openActivity(ActivityApply.class);
        } else if (position == 5) {
            // If no app is registered for the scheme, the intent throws, and the catch shows the
            // install-the-app toast.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("upwallet://rn/rncredit"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("请安装云闪付APP！");
            }
        } else if (position == 6) {
            try {
                // This uses the same external-link pattern as position 5, with a fixed applet
                // link.
                Uri uri = Uri.parse("upwallet://applet?toLink=https%3A%2F%2Fshenka.95516.com%2Fupcoas-vue3%2Findex&encryptAppId=YOUR_ENCRYPT_APP_ID");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("请安装云闪付APP！");
            }
        } else if (position == 7) {
            try {
                Uri uri = Uri.parse("upwallet://applet?toLink=https%3A%2F%2Fservice.fpsd.unionpay.com%2Foauth%2Fbase_auth.do%3FappNo%3DYOUR_APP_NO%26channelNo%3DQ000101&encryptAppId=YOUR_ENCRYPT_APP_ID");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("请安装云闪付APP！");
            }
        } else
            showToast("敬请期待");
    }

    /**
     * The first load fetches only images, HD and SC, and route info comes from onResume, which
     * runs after onCreateView.
     */
    private void initListerner() {
        getImgList();
        getHD();
        getSC();

        // A pull-to-refresh runs all loads plus ApiUtils.getUrl. finishRefresh runs right away,
        // before the asynchronous replies come back.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getImgList();
                getRouteInfo();
                getHD();
                getSC();
                ApiUtils.getUrl();
                srl.finishRefresh();
            }
        });
        // Only pull-to-refresh is enabled, and load-more is turned off.
        srl.setEnableLoadmore(false);
    }


    /**
     * The generated binding routes taps on ivMsg here through a debouncing listener, and the
     * message screen opens only when a token is present.
     */
    @OnClick({R.id.ivMsg})
    public void onViewClicked(View view) {
        if (!verifyClickTime()) {
            return;
        }
        if (TextUtils.isEmpty(AppStore.token)) {
            ApiUtils.openLoginMsg(getActivity());
        } else {
            if (view.getId() == R.id.ivMsg) {
                openActivity(ActivityMsg.class);
            }
        }
    }

    /**
     * Each resume fetches the routes again, using whatever AppStore.token holds at that moment.
     */
    @Override
    public void onResume() {
        super.onResume();
        getRouteInfo();
        ApiUtils.getUrl();
    }

    @Override
    protected void lazyload() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Loads the banner pictures through DialogCallback. A 200 reply replaces dataBeans and, if it
     * is non-empty, starts the carousel. For example, 3 entries become 3 URLs that auto-play every
     * 5000 ms, while parse errors are only printed.
     */
    private void getImgList() {
        OkGo.<String>get("https://gw.example/pay-api/commApi/getImgList")
                .tag(this)
                .execute(new DialogCallback<String>(getActivity(), String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // This local banner hides the field, which is why the lines below use
                            // HomeFragment.this.banner.
                            com.zalravik.happypay.bean.Banner banner = new Gson().fromJson(response.body(), com.zalravik.happypay.bean.Banner.class);
                            if (banner.code == 200) {
                                dataBeans.clear();
                                dataBeans.addAll(banner.data);
                                // An empty list leaves banerList and the carousel showing the
                                // previous images.
                                if (dataBeans.size() == 0) {
                                    return;
                                }
                                banerList.clear();
                                for (int i = 0; i < dataBeans.size(); i++) {
                                    banerList.add(dataBeans.get(i).pictureUrl);
                                }
                                HomeFragment.this.banner.isAutoPlay(true);
                                HomeFragment.this.banner.setDelayTime(5000);
                                HomeFragment.this.banner.update(banerList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Sends the token as a Bearer header, so an empty token is sent as "Bearer " with nothing
     * after it.
     */
    private void getRouteInfo() {
        OkGo.<String>get("https://gw.example/pay-api/commApi/getRouteInfo")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The whole response body is logged at error level, with the URL as the
                        // tag.
                        Log.e("https://gw.example/pay-api/commApi/getRouteInfo", response.body());
                        try {
                            // Only a 200 reply replaces the routes that IntentUtilsTabs reads.
                            HomeIconTop reply = new Gson().fromJson(response.body(), HomeIconTop.class);
                            if (reply.code == 200) {
                                bean = reply;
                                // An empty list is still stored in bean, but no tiles are renamed,
                                // and IntentUtilsTabs then reaches its catch for every tile.
                                if (bean.data.size() == 0) {
                                    return;
                                }
                                // The nested loop renames tile i with route i for each i below
                                // both sizes, so with 6 routes and 4 tiles, tiles 0 to 3 are
                                // renamed and routes 4 and 5 give no names.
                                for (int i = 0; i < bean.data.size(); i++) {
                                    for (int j = 0; j < homeItems.size(); j++) {
                                        if (i == j)
                                            homeItems.get(j).setName(bean.data.get(i).name);
                                    }
                                }
                                // The top grid redraws so that the new names appear.
                                adapterHomeItem.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Loads the HD notice. A 200 reply stores its first entry in hdInfo and, if its content is
     * non-empty, shows a center popup whose action opens TempActivity with that notice, on every
     * successful load including refreshes.
     */
    private void getHD() {
        OkGo.<String>get("https://gw.example/pay-api/commApi/getHD")
                .tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            HDbean bean = new Gson().fromJson(response.body(), HDbean.class);
                            if (bean.code == 200) {
                                // An empty data list makes get(0) throw, the catch prints it, and
                                // hdInfo keeps its previous value.
                                hdInfo = bean.data.get(0);
                                if (!TextUtils.isEmpty(hdInfo.noticeContent)) {
                                    PopWindowUtils.showCenterDialog(getActivity(), new PopWindowUtils.CallBackAction() {
                                        @Override
                                        public void click() {
                                            startActivity(new Intent(getActivity(), TempActivity.class).putExtra("title", hdInfo.noticeTitle)
                                                    .putExtra("content", hdInfo.noticeContent));
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Loads the SC notice into scInfo for center tile 3, without a popup.
     */
    private void getSC() {
        OkGo.<String>get("https://gw.example/pay-api/commApi/getSC")
                .tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            HDbean bean = new Gson().fromJson(response.body(), HDbean.class);
                            if (bean.code == 200) {
                                // If data is empty, get(0) throws into the catch, and the old
                                // scInfo stays.
                                scInfo = bean.data.get(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }


}
