/*
 * Lets a logged-in user set their withdrawal payment password. The change is gated by an image
 * captcha and an SMS code. The phone comes from AppStore.userInfo, and a captcha image is fetched
 * whose uuid stays in a field. Tapping the get-code view sends the typed captcha and that uuid to
 * ApiUtils.sendCode. Confirm checks the three inputs locally and posts them with the bearer token,
 * and the screen closes only if the server answers code 200.
 */
package com.zalravik.happypay.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.callback.DialogCallback;
import com.zalravik.happypay.config.ApiUtils;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.utils.ClickSmsBtn;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class ActivityPayPwd extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.etRePwd)
    EditText etRePwd;
    /**
     * Filled from the inputs only when confirm is tapped and validated; upZFPwd reads these
     * fields, so it must run after that step.
     */
    private String code, pwd, repwd;

    @Override
    protected void initUI() {
        // The layout must be set and ButterKnife bound before any bound view field is touched, or
        // those fields are still null.
        setContentView(R.layout.activity_pay_pwd);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("提现支付密码");
    }

    @Override
    protected void initData() {
        // Without a user the screen closes; the get-code branch also reads AppStore.userInfo.phone
        // directly.
        if (AppStore.userInfo==null){
            showToast("请先登录");
            finish();
        }else {
            tvPhone.setText(AppStore.userInfo.phone);
        }
    }

    @Override
    protected void initListener() {
        // Fetches the first captcha so a uuid exists before the user can request an SMS code.
        getImgCode();
    }
    @OnClick({R.id.tv_left,R.id.tvGetCode,R.id.ivCode,R.id.btnSure})
    public void onViewClicked(View view) {
        // A click rejected by verifyClickTime is dropped before the view id is checked.
        if (!verifyClickTime())return;
        switch (view.getId()) {
            case R.id.btnSure:
                code=getEditValue(etCode);
                pwd=getEditValue(etPwd);
                repwd=getEditValue(etRePwd);
                // Checks stop at the first failure, so only one toast shows; with code and pwd
                // both empty, only the code prompt appears.
                if (TextUtils.isEmpty(code)){
                    showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)){
                    showToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(repwd)){
                    showToast("请输入确认密码");
                    return;
                }
                // Exact string comparison, so "123456" against "123465" is rejected here without
                // any request.
                if (!pwd.equals(repwd)){
                    showToast("两次密码输入不一致");
                    return;
                }
                upZFPwd();
                break;
            case R.id.ivCode:
                getImgCode();
                break;
            case R.id.tvGetCode:
                // The captcha text is sent together with the uuid from the most recent getImgCode
                // reply, so both must come from the same image.
                imgCode=getEditValue(etImgCode);
                if (TextUtils.isEmpty(imgCode)){
                    showToast("请输入图形验证码");
                    return;
                }
                //3修改支付密码
                ApiUtils.sendCode(this, 3, AppStore.userInfo.phone, imgCode, uuid, new ApiUtils.MsgCallBack() {
                    @Override
                    public void callBack() {
                        // Runs only when sendCode calls back, then hands tvGetCode and the suffix
                        // text to ClickSmsBtn.
                        ClickSmsBtn.clickGetSms(ActivityPayPwd.this, "s后重新获取", tvGetCode);
                    }
                });

                break;
            case R.id.tv_left:
                finish();
                break;
        }


    }
    /**
     * Replaced on every captcha reply, so a refresh via ivCode invalidates the text typed for the
     * previous image.
     */
    private String uuid, imgCode;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.etImgCode)
    EditText etImgCode;
    private void getImgCode() {
        ApiUtils.getCode(this, new ApiUtils.CallBackImg() {
            @Override
            public void back(String img, String uuid) {
                // uuid is stored even when no image comes back.
                ActivityPayPwd.this.uuid = uuid;
                if (!TextUtils.isEmpty(img)) {
                    String prefix = "data:image/png;base64,";
                    // Prefixing guarantees a comma, so index 1 exists; for img "iVBO..." the
                    // string becomes "data:image/png;base64,iVBO..." and index 1 is "iVBO..."
                    // again.
                    byte[] decode = Base64.decode((prefix + img).split(",")[1], Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    ivCode.setImageBitmap(bitmap);
                }
            }
        });
    }
    //修改提现支付密码
    private void upZFPwd() {
        String url="https://gw.payapp.example/kxf-api/userApi/upZFPwd";
        // Tagged with this activity; the body carries both passwords and the SMS code typed
        // earlier.
        OkGo.<String>post(url).tag(this)
                .headers("Authorization","Bearer "+ AppStore.token)
                .params("pwd",pwd)
                .params("repeatPwd",repwd)
                .params("smsCode",code)
                .execute(new DialogCallback<String>(this,String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(url,response.body());try {
                            JSONObject jsonObject=new JSONObject(response.body());
                            // This local code shadows the field; msg is toasted for any parsed
                            // reply, and a body that fails to parse is only printed, leaving the
                            // screen open.
                            int code=jsonObject.optInt("code");
                            String msg=jsonObject.optString("msg");
                            showToast(msg);
                            if (code==200){
                                finish();
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                });
    }
}
