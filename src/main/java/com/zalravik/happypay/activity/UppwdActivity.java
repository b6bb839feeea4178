/*
 * A password-change form. Tapping the title closes the screen. btnSure reads the phone, SMS code,
 * new password and confirmation, checks them in a fixed order and shows a toast for the first one
 * that fails.
 */
package com.zalravik.happypay.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.utils.CheckUtil;

public class UppwdActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.etRePwd)
    EditText etRePwd;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    private String mobile;
    private String smsCode;
    private String password;
    private String repassword;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_updata_pwd);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("修改密码");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_left, R.id.btnSure})
    public void onViewClicked(View view) {
        if (!verifyClickTime()) return;
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.btnSure:
                checkParam();
                break;
        }
    }

    /**
     * Stops at the first failure, so at most one toast appears. The order is phone format, code,
     * password, confirmation, then match. Returns true only when all five checks pass.
     */
    private boolean checkParam() {
        mobile = getEditValue(etPhone);
        smsCode = getEditValue(etCode);
        password = getEditValue(etPwd);
        repassword = getEditValue(etRePwd);
        if (!CheckUtil.isMobile(mobile)) {
            showToast("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(smsCode)) {
            showToast("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return false;
        }
        if (TextUtils.isEmpty(repassword)) {
            showToast("请确认密码");
            return false;
        }
        // An exact, case-sensitive comparison; password cannot be null here because
        // TextUtils.isEmpty already rejected null.
        if (!password.equals(repassword)) {
            showToast("两次密码输入不一致");
            return false;
        }
        return true;
    }
}
