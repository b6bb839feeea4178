/*
 * Shows the personal information screen with a visible title view that closes the screen when
 * tapped; data and listener setup are left empty.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;

public class ActivityPerson extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_person);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("个人信息");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tv_left)
    public void onViewClicked(View view) {
        // A click rejected by verifyClickTime is ignored, so fast repeat taps do not call finish
        // twice.
        if (!verifyClickTime())return;
        if (view.getId() == R.id.tv_left) {
            finish();
        }
    }
}
