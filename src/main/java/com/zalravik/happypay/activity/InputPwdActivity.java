package com.zalravik.happypay.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalravik.happypay.R;
import com.zalravik.happypay.adapter.AdapterNums;
import com.zalravik.happypay.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The card PIN of an NFC payment, typed on a keypad. The sixth digit moves on to SignedActivity
 * with the card, route and amount passed on and the PIN as "pwd".
 */
public class InputPwdActivity extends BaseActivity {
    private static final int PWD_LENGTH = 6;

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tvPwd)
    TextView tvPwd;
    @BindView(R.id.rlvNums)
    RecyclerView rlvNums;
    /**
     * Keys in grid order: position 9 is "AC" (clear all), position 11 is empty (delete).
     */
    private List<String> nums = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "AC", "0", ""));
    private AdapterNums adapterNums;
    private StringBuilder pwd = new StringBuilder();

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_input_pwd);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("输入密码");
    }

    @Override
    protected void initData() {
        rlvNums.setLayoutManager(new GridLayoutManager(this, 3));
        adapterNums = new AdapterNums(R.layout.item_nums, nums, new AdapterNums.DelListener() {
            @Override
            public void Reset() {
                pwd.setLength(0);
                showPwd();
            }

            @Override
            public void Delete() {
                if (pwd.length() > 0) {
                    pwd.deleteCharAt(pwd.length() - 1);
                }
                showPwd();
            }
        });
        rlvNums.setAdapter(adapterNums);
    }

    @Override
    protected void initListener() {
        adapterNums.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String key = nums.get(position);
                // "AC" and delete are handled by the adapter's DelListener.
                if (TextUtils.isEmpty(key) || !TextUtils.isDigitsOnly(key) || pwd.length() >= PWD_LENGTH) {
                    return;
                }
                pwd.append(key);
                showPwd();
                if (pwd.length() == PWD_LENGTH) {
                    toSigned();
                }
            }
        });
    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        if (!verifyClickTime()) return;
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    /**
     * One dot per digit typed; the digits themselves are never shown.
     */
    private void showPwd() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < pwd.length(); i++) {
            dots.append("●");
        }
        tvPwd.setText(dots.toString());
    }

    private void toSigned() {
        Intent intent = getIntent();
        startActivity(new Intent(this, SignedActivity.class)
                .putExtra("nfcEntity", intent.getSerializableExtra("nfcEntity"))
                .putExtra("id", intent.getIntExtra("id", 0))
                .putExtra("price", intent.getStringExtra("price"))
                .putExtra("pwd", pwd.toString()));
        // Coming back here starts a fresh PIN.
        pwd.setLength(0);
        showPwd();
    }
}
