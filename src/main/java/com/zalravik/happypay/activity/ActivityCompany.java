/*
 * Shows a page of four remote qualification images under a left-hand title view that closes the
 * page when tapped.
 */
package com.zalravik.happypay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;

public class ActivityCompany extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.ivZz1)
    ImageView ivZz1;
    @BindView(R.id.ivZz2)
    ImageView ivZz2;
    @BindView(R.id.ivZz3)
    ImageView ivZz3;
    @BindView(R.id.ivZz4)
    ImageView ivZz4;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Each image is fetched from a fixed address and decoded as a static bitmap into its view,
        // which relies on the views bound in initUI.
        Glide.with(this).load("https://static.example/qualification/kdb_licence.jpg").asBitmap().into(ivZz1);
        Glide.with(this).load("https://static.example/qualification/publicity.jpg").asBitmap().into(ivZz2);
        Glide.with(this).load("https://static.example/qualification/soft1.jpg").asBitmap().into(ivZz3);
        Glide.with(this).load("https://static.example/qualification/soft2.jpg").asBitmap().into(ivZz4);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_company);
        // Binding must follow setContentView, because it looks the views up in the layout just
        // set.
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("我的资质");
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked(View view) {
        // When verifyClickTime returns false, the tap is dropped before any action.
        if (!verifyClickTime()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }
}
