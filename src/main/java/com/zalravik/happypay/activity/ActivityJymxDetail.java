/*
 * Shows the details of one transaction record that arrives in the launching intent under the key
 * "JymxBean". initUI inflates and binds the layout, and initData stores the record. initListener
 * relies on that record and starts two independent requests only when it is present. The route
 * request turns the record's tradeType into a readable payment channel name. The detail request
 * looks the record up by orderNo and fills the card, amount, fee and time views. Each response is
 * parsed with Gson inside a try block, so a bad response is logged and the views not yet filled
 * keep whatever the layout gave them.
 */
package com.zalravik.happypay.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.HomeIconTop;
import com.zalravik.happypay.bean.JymxBean;
import com.zalravik.happypay.bean.RecordDetail;
import com.zalravik.happypay.callback.DialogCallback;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.utils.BigDecimalUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class ActivityJymxDetail extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tvCardName1)
    TextView tvCardName1;//收款
    @BindView(R.id.tvCardName2)
    TextView tvCardName2;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPayType)
    TextView tvPayType;

    /**
     * Record read from the intent. It stays null when the extra is missing, and then neither
     * request is sent. Its tradeType is matched against route ids, and its orderNo keys the detail
     * request.
     */
    private JymxBean.DataBean dataBean;
    /**
     * Latest route list from the server. It is cleared before each refill, so a repeated response
     * replaces the entries instead of adding to them.
     */
    private List<HomeIconTop.DataBean> routList = new ArrayList<>();

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_jymx_detail);
        // Binding has to come after setContentView, because the binding searches the window's
        // decor view for these ids; until then every @BindView field is null.
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("交易详情");

    }

    @Override
    protected void initData() {
        // The cast expects the extra to have been stored as a JymxBean.DataBean; an absent extra
        // gives null.
        dataBean = (JymxBean.DataBean) getIntent().getSerializableExtra("JymxBean");
    }

    @Override
    protected void initListener() {
        // Both requests dereference dataBean, so neither one may run without it.
        if (dataBean != null) {
            getRouteInfo();
            recordDetail();
        }
    }

    @OnClick({R.id.tv_left})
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

    //查询支付通道
    @SuppressLint("SetTextI18n")
    private void getRouteInfo() {
        // The request is tagged with this activity and sends the stored token as a Bearer
        // Authorization header.
        OkGo.<String>get("https://gateway.example/api/commApi/getRouteInfo")//所有支付通道
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .execute(new StringCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            HomeIconTop homeIcon = new Gson().fromJson(response.body(), HomeIconTop.class);
                            if (homeIcon.code == 200) {
                                routList.clear();
                                routList.addAll(homeIcon.data);
                                // Each route id is turned into a string before the comparison, so
                                // id 3 matches tradeType "3". When several routes share an id, the
                                // last one wins, because each match overwrites the text.
                                for (int j = 0; j < routList.size(); j++) {
                                    if (dataBean.tradeType.equals("" + routList.get(j).id)) {
                                        tvPayType.setText(routList.get(j).name);
                                    }
                                }
                                // If no route matched, the text is whatever the layout set; when
                                // that is blank, the row is removed from the layout instead of
                                // showing an empty value.
                                if (TextUtils.isEmpty(tvPayType.getText().toString().trim())) {
                                    tvPayType.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void recordDetail() {
        // Asks for the full record by posting its orderNo with the same token header.
        PostRequest<String> request = OkGo.<String>post("https://gateway.example/api/recordApi/recordDetail")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .params("orderNo", dataBean.orderNo);
        request.execute(new DialogCallback<String>(this, String.class) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("https://gateway.example/api/recordApi/recordDetail", response.body());
                try {
                    RecordDetail recordDetail = new Gson().fromJson(response.body(), RecordDetail.class);
                    if (recordDetail.code == 200) {
                        // Null or empty names and card numbers become "", so a missing value
                        // renders as "Name()" rather than the word null.
                        String receName = TextUtils.isEmpty(recordDetail.data.receCardName) ? "" : recordDetail.data.receCardName;
                        String receNo = TextUtils.isEmpty(recordDetail.data.receCard) ? "" : recordDetail.data.receCard;
                        // Only the last four characters are kept; "6222001234567890" becomes
                        // "7890", so the label reads Name(7890).
                        receNo = TextUtils.isEmpty(receNo) ? "" : receNo.substring(receNo.length() - 4, receNo.length());
                        tvCardName1.setText(receName + "(" + receNo + ")");//收款

                        String settleName = TextUtils.isEmpty(recordDetail.data.settleCardName) ? "" : recordDetail.data.settleCardName;
                        String settleNo = TextUtils.isEmpty(recordDetail.data.settleCard) ? "" : recordDetail.data.settleCard;
                        settleNo = TextUtils.isEmpty(settleNo) ? "" : settleNo.substring(settleNo.length() - 4, settleNo.length());
                        tvCardName2.setText(settleName + "(" + settleNo + ")");//入账
                        // amount and expand are shown exactly as the server sent them, with 元
                        // appended.
                        tvMoney.setText(recordDetail.data.amount + "元");
                        tvPrice.setText(recordDetail.data.expand + "元");
                        // The fee is amount minus expand, formatted by BigDecimalUtils.format with
                        // 2 as the scale; for example "100" and "99.4" give a difference of about
                        // 0.6. A null or non-numeric value fails the parse, and only the fee shows
                        // "-- 元" while the remaining fields are still filled.
                        try {
                            double a = Double.parseDouble(recordDetail.data.amount);
                            double b = Double.parseDouble(recordDetail.data.expand);
                            tvFee.setText(BigDecimalUtils.format(a - b, 2) + "元");
                        } catch (Exception e) {
                            Log.e("Exception1", e.getMessage());
                            e.printStackTrace();
                            tvFee.setText("-- 元");
                        }
                        // createTime is displayed as the raw server string, without reformatting.
                        tvTime.setText(recordDetail.data.createTime);
                    }
                } catch (Exception e) {
                    // Any other failure, such as a missing data object, stops filling at that
                    // point; views already set keep their new text.
                    Log.e("Exception2", e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }
}
