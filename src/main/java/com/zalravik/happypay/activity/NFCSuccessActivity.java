/*
 * Shows the outcome of a card payment: the price and an optional message arrive as intent extras,
 * and whether a message is present decides between a failure look and a success look. initData
 * writes to the views that initUI binds, so it relies on initUI having run first. The single
 * button opens MainActivity.
 */
package com.zalravik.happypay.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.happypay.MainActivity;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;

public class NFCSuccessActivity extends BaseActivity {


    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.llbg)
    LinearLayout llbg;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.btnSure)
    Button btnSure;
    /**
     * Holds the "msg" extra. Null or empty means the payment succeeded; any other text is shown as
     * the failure reason.
     */
    private String msg;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_nfc_success);
        ButterKnife.bind(this);
        setStatusBar(getResources().getColor(R.color.app_main_color));
    }

    @Override
    protected void initData() {
        String price = getIntent().getStringExtra("price");
        msg = getIntent().getStringExtra("msg");
        // A missing or empty price is shown as a single space rather than left blank.
        tvPrice.setText(TextUtils.isEmpty(price) ? " " : price);
        // Any non-empty msg selects the failure look: the message in the main color, a gray
        // background, the fail icon and a gray button label.
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
            tvMsg.setTextColor(getResources().getColor(R.color.app_main_color));
            btnSure.setTextColor(getResources().getColor(R.color.gray_8d));
            ivStatus.setImageResource(R.mipmap.icon_fail);
            llbg.setBackgroundColor(getResources().getColor(R.color.gray_d7));
        } else {
            // In the success branch the fixed success text, the selected icon and the main-color
            // background are used, and the button label takes the main color.
            tvMsg.setText("交易成功");
            tvMsg.setTextColor(getResources().getColor(R.color.black));
            btnSure.setTextColor(getResources().getColor(R.color.app_main_color));
            ivStatus.setImageResource(R.mipmap.selected);
            llbg.setBackgroundColor(getResources().getColor(R.color.app_main_color));
        }

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.btnSure})
    public void onViewClicked(View view) {
        // verifyClickTime from the base class gates rapid repeat taps; a false result drops the
        // click entirely.
        if (!verifyClickTime()) {
            return;
        }
        if (view.getId() == R.id.btnSure) {
            openActivity(MainActivity.class);
        }
    }
}
