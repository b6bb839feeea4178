/*
 * A screen that shows a picture and shares it. initUI sets up the layout and title, initData reads
 * the "imgUrl" extra and has Glide load it into ivImg, and the click handler either closes the
 * screen or sends the same address to a share chooser.
 */
package com.zalravik.happypay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;

/**
 * Shows the picture of the "imgUrl" extra; tvShare hands its address to the system share sheet.
 */
public class ActivityShare extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    private String imgUrl;

    @Override
    protected void initUI() {
        // The content must be set before ButterKnife.bind, because binding looks up these ids in
        // it.
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("素材分享");
    }

    @Override
    protected void initData() {
        // Kept in a field because the share click reuses the same address later.
        imgUrl = getIntent().getStringExtra("imgUrl");
        Glide.with(this).load(imgUrl).into(ivImg);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_left, R.id.tvShare})
    public void onViewClicked(View view) {
        // A click that verifyClickTime rejects is dropped before the switch.
        if (!verifyClickTime()) return;
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tvShare:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Only the address string is shared as plain text. The image bytes are not
                // attached.
                intent.putExtra(Intent.EXTRA_TEXT, imgUrl);
                // createChooser always shows the system picker with this title, even when a
                // default app is set.
                startActivity(Intent.createChooser(intent, "分享到"));
                break;
        }
    }
}
