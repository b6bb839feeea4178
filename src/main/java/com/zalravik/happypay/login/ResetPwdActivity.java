/*
 * Lets a user reset their password with an SMS code. A captcha image is fetched together with a
 * uuid; the SMS request sends the phone, the typed captcha and that uuid; the final submit posts
 * the phone, SMS code and new password. The "title" intent extra picks one of two modes: when it
 * is present the phone comes from AppStore.userInfo and is shown read-only, otherwise it is typed
 * into etPhone and checked with CheckUtil.isMobile. Click handling and the captcha callback fill
 * the fields phone, code, pwd, imgCode and uuid, and the network calls read them, so uuid holds a
 * server value only after a captcha reply. A success reply clears stored credentials and returns
 * to LoginActivity.
 */
package com.zalravik.happypay.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.common.SPUtils;
import com.zalravik.happypay.config.ApiUtils;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.sqlite.dao.LoginDataDao;
import com.zalravik.happypay.utils.CheckUtil;
import com.zalravik.happypay.utils.ClickSmsBtn;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.etPhone)
    TextInputEditText etPhone;
    @BindView(R.id.etCode)
    TextInputEditText etCode;
    @BindView(R.id.etPwd)
    TextInputEditText etPwd;
    @BindView(R.id.etRePwd)
    TextInputEditText etRePwd;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.llImgCode)
    LinearLayout llImgCode;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.etImgCode)
    EditText etImgCode;

    /**
     * A non-empty value selects the stored-phone mode in initUI and in both click branches.
     */
    private String title;
    private String phone;
    private String code;
    private String imgCode;
    private String pwd;
    private String repwd;
    /**
     * Identifier of the current captcha, overwritten by each getImgCode reply; it stays null until
     * the first reply arrives.
     */
    private String uuid;


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string, so the
        // screen falls into the typed-phone mode.
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
            etPhone.setVisibility(View.GONE);
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(AppStore.userInfo.phone);
        }else {
            etPhone.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Loads the first captcha here, so uuid is filled before the user normally reaches the SMS
        // button.
        getImgCode();
    }


    @OnClick({R.id.btnNext, R.id.llBack, R.id.tvCode,R.id.ivCode})
    public void onViewClicked(View view) {
        // Every click, including back, is ignored when verifyClickTime() returns false.
        if (!verifyClickTime()){
            return;
        }
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.ivCode:
                getImgCode();
                break;
            case R.id.btnNext:
                // Checks run in a fixed order: phone (typed mode only), SMS code, password,
                // repeat, then equality. The first failure shows a toast and returns without any
                // request.
                code = getEditValue(etCode);
                pwd = getEditValue(etPwd);
                repwd = getEditValue(etRePwd);
                if (TextUtils.isEmpty(title)){
                    phone = getEditValue(etPhone);
                    if (!CheckUtil.isMobile(phone)) {
                        showToast("请输入正确的手机号");
                        return;
                    }
                }else {
                    phone = AppStore.userInfo.phone;
                }

                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(repwd)) {
                    showToast("请再次输入新密码");
                    return;
                }
                // Exact string comparison, so "abc1" and "abc1 " count as a mismatch.
                if (!pwd.equals(repwd)) {
                    showToast("两次密码输入不一致");
                    return;
                }
                retrievePwd();
                break;
            case R.id.tvCode:
                // Typed mode requires a captcha answer before it checks the phone. Stored-phone
                // mode skips both checks and reads neither field.
                if (TextUtils.isEmpty(title)){
                    phone = getEditValue(etPhone);
                    imgCode = getEditValue(etImgCode);
                    if (TextUtils.isEmpty(imgCode)) {
                        showToast("请输入图形验证码");
                        return;
                    }
                    if (!CheckUtil.isMobile(phone)) {
                        showToast("请输入正确的手机号");
                        return;
                    }
                }else {
                    phone = AppStore.userInfo.phone;
                }

                // Passes 2 through to ApiUtils.sendCode unchanged. The callback starts the resend
                // countdown on tvCode through ClickSmsBtn.
                ApiUtils.sendCode(this, 2, phone, imgCode, uuid, new ApiUtils.MsgCallBack() {
                    @Override
                    public void callBack() {
                        ClickSmsBtn.clickGetSms(ResetPwdActivity.this, "s后重新获取", tvCode);
                    }
                });
                break;
        }
    }

    private void getImgCode() {
        ApiUtils.getCode(this, new ApiUtils.CallBackImg() {
            @Override
            public void back(String data, String uuid) {
                // Stored before the empty check, so even a reply without an image replaces the
                // uuid sent with the next SMS request.
                ResetPwdActivity.this.uuid = uuid;
                if (!TextUtils.isEmpty(data)){
                    // Prepends a data-URI header and then splits on its comma, so element 1 is the
                    // original base64 text; the decoded bytes become the bitmap.
                    String img = "data:image/png;base64," + data;
                    byte[] decode = Base64.decode(img.split(",")[1], Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    ivCode.setImageBitmap(bitmap);
                }
            }
        });
    }

    private void retrievePwd() {
        // Sends phone, smsCode and pwd as form parameters; tag(this) marks the request as
        // belonging to this activity.
        OkGo.<String>post("https://gw.example/app-api/userApi/updatePwd")
                .tag(this)
                .params("phone", phone)
                .params("smsCode", code)
                .params("pwd", pwd)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gw.example/app-api/userApi/updatePwd", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // This local code shadows the field. optInt yields 0 when "code" is
                            // missing, so only an explicit 200 counts as success, while msg is
                            // toasted for every parsable reply, failures included.
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            showToast(msg);
                            if (code == 200) {
                                // On success, wipes the local login list and blanks the saved
                                // phone and password before opening LoginActivity and closing this
                                // screen.
                                LoginDataDao.getInstance(ResetPwdActivity.this).clearList();//清空本地用户信息

                                SPUtils.saveStringData(ResetPwdActivity.this, "phone", "");
                                SPUtils.saveStringData(ResetPwdActivity.this, "password", "");

                                openActivity(LoginActivity.class);
                                finish();
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON only prints the stack trace; no toast
                            // appears and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                });

    }
}
