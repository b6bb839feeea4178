/*
 * Login screen where a user signs in with a phone number plus either a password or an SMS code,
 * and must type a captcha image's text before an SMS code can be requested. The mode lives in the
 * shared static AppStore.LOGIN_TYPE (2 for password, 1 for SMS code): initData resets it to 2,
 * tvMsgLogin toggles it, and the btnSure branch reads it to pick which field to check and which
 * credential to pass to ApiUtils.login. initListener loads the first captcha, whose uuid is kept
 * and sent with the SMS request. onResume shows a non-cancelable dialog until the "xieyi"
 * preference is saved as true, and back needs two presses within two seconds to exit.
 */
package com.zalravik.happypay.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.zalravik.happypay.JsbApplication;
import com.zalravik.happypay.MainActivity;
import com.zalravik.happypay.R;
import com.zalravik.happypay.activity.WebView2Activity;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.LoginData;
import com.zalravik.happypay.common.SPUtils;
import com.zalravik.happypay.config.ApiUtils;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.utils.CheckUtil;
import com.zalravik.happypay.utils.ClickSmsBtn;

import java.util.List;

import me.wcy.htmltext.HtmlImageLoader;
import me.wcy.htmltext.HtmlText;
import me.wcy.htmltext.OnTagClickListener;

/***
 * 登录页面
 *
 */
@ParallaxBack
public class LoginActivity extends BaseActivity {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.ivEye)
    ImageView ivEye;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.llmain)
    LinearLayout llmain;
    @BindView(R.id.llCode)
    LinearLayout llCode;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMsgLogin)
    TextView tvMsgLogin;
    @BindView(R.id.llPwd)
    LinearLayout llPwd;
    @BindView(R.id.ivCode)
    ImageView ivCode;
    @BindView(R.id.etImgCode)
    EditText etImgCode;
    @BindView(R.id.llImgCode)
    LinearLayout llImgCode;


    /**
     * Working copies of the form values, re-read from the EditTexts on each button press; phone
     * and password start out from saved preferences.
     */
    private String phone, password, smsCode,imgCode;
    /**
     * Flipped on every ivEye tap; starting false means the first tap takes the branch that applies
     * PasswordTransformationMethod and the eyeshow icon.
     */
    private boolean iseye = false;

    /**
     * Time of the last back press that only showed the toast; it starts at 0, so the first press
     * never exits.
     */
    private long firstPressedTime;
    /**
     * Identifier delivered with the most recently loaded captcha image; replaced on every refresh
     * and passed to sendCode so the request refers to the image currently shown.
     */
    private String uuid;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setStatusBar(getResources().getColor(R.color.app_main_color));
    }

    @Override
    protected void initData() {
        // Reset on every entry so that the layout set just below (password row shown, both code
        // rows hidden) matches the mode, whatever value an earlier visit left in the static.
        AppStore.LOGIN_TYPE = 2;
        tvName.setText("密码登录");
        tvMsgLogin.setText("验证码登录");
        llPwd.setVisibility(View.VISIBLE);
        llCode.setVisibility(View.GONE);
        llImgCode.setVisibility(View.GONE);

        // Empty defaults leave the fields blank when nothing was saved under "phone" or
        // "password".
        phone = SPUtils.getStringData(this, "phone", "");
        password = SPUtils.getStringData(this, "password", "");
        if (!TextUtils.isEmpty(phone))
            etPhone.setText(phone);
        if (!TextUtils.isEmpty(password))
            etPwd.setText(password);

    }

    @Override
    protected void initListener() {
        // Loads a captcha at startup so ivCode is filled and uuid is set before the user can ask
        // for an SMS code.
        getImgCode();
    }

    @OnClick({R.id.tvLogin, R.id.tvCode, R.id.tvMsgLogin, R.id.ivCode, R.id.ivEye, R.id.toRegist, R.id.btnSure})
    public void onViewClicked(View view) {
        //短时间点击设置
        if (!verifyClickTime()) {
            return;
        }
        switch (view.getId()) {

            //登录
            case R.id.btnSure:
                phone = getEditValue(etPhone);
                // The phone is checked in both modes before the mode-specific field.
                if (!CheckUtil.isMobile(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (AppStore.LOGIN_TYPE == 2) {
                    password = getEditValue(etPwd);
                    if (TextUtils.isEmpty(password)) {
                        showToast("请输入密码");
                        return;
                    }
                } else {
                    smsCode = getEditValue(etCode);
                    if (TextUtils.isEmpty(smsCode)) {
                        showToast("请输入验证码");
                        return;
                    }
                }
                // Only the credential for the current mode is sent and the other argument is null;
                // in SMS mode, for example, the password argument is null even if etPwd holds
                // text.
                ApiUtils.login(LoginActivity.this, phone, AppStore.LOGIN_TYPE == 2 ? password : null, AppStore.LOGIN_TYPE == 1 ? smsCode : null, new ApiUtils.LoginBack() {
                    @Override
                    public void callBack(LoginData data) {
                        if (data != null) {
                            openActivity(MainActivity.class);
                        }
                        // Runs whether or not data is null, so this screen closes after every
                        // callback; MainActivity is opened only for non-null data.
                        finish();
                    }
                });
                break;

            //图片验证码
            case R.id.ivCode:
                // Each tap requests a new image and replaces uuid, so any captcha typed for the
                // previous image no longer matches the one stored.
                getImgCode();

                break;

            //查看密码
            case R.id.ivEye:
                if (iseye) {
                    ivEye.setImageResource(R.mipmap.eyeclose);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iseye = false;
                } else {
                    ivEye.setImageResource(R.mipmap.eyeshow);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iseye = true;
                }


                break;

            //去注册
            case R.id.toRegist:
                openActivity(RegistActivity.class);
                break;

            //获取短信验证码
            case R.id.tvCode:
                phone = getEditValue(etPhone);
                imgCode = getEditValue(etImgCode);
                // The captcha is checked before the phone, so with both invalid the captcha toast
                // is the one shown.
                if(TextUtils.isEmpty(imgCode)){
                    showToast("请输入图形验证码");
                    return;
                }
                if (!CheckUtil.isMobile(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // The countdown length is set before the request, but the countdown itself starts
                // only when sendCode invokes the callback.
                ClickSmsBtn.setTimeNumber(300);
                // Sends the phone, the typed captcha and the uuid of the image it was read from.
                ApiUtils.sendCode(this, 3, phone,imgCode,uuid, new ApiUtils.MsgCallBack() {
                    @Override
                    public void callBack() {
                        ClickSmsBtn.clickGetSms(LoginActivity.this, "s后重新获取", tvCode);
                    }
                });

                break;

            //忘记密码
            case R.id.tvLogin:
                openActivity(ResetPwdActivity.class);
                break;

            //切换登录方式
            case R.id.tvMsgLogin:

                // Each branch sets both labels and all three rows, so the view always matches
                // LOGIN_TYPE; password mode hides the captcha row together with the code row.
                if (AppStore.LOGIN_TYPE == 1) {
                    AppStore.LOGIN_TYPE = 2;
                    tvName.setText("密码登录");
                    tvMsgLogin.setText("验证码登录");
                    llCode.setVisibility(View.GONE);
                    llImgCode.setVisibility(View.GONE);
                    llPwd.setVisibility(View.VISIBLE);
                } else {
                    AppStore.LOGIN_TYPE = 1;
                    tvName.setText("验证码登录");
                    tvMsgLogin.setText("密码登录");
                    llPwd.setVisibility(View.GONE);
                    llCode.setVisibility(View.VISIBLE);
                    llImgCode.setVisibility(View.VISIBLE);

                }
                break;
        }
    }

    private void excit() {
        // For example, presses at t and t+1500 ms exit, while a second press at t+2500 ms only
        // shows the toast again and restarts the two-second window.
        if (System.currentTimeMillis() - firstPressedTime < 2000) {
            excitApp();
        } else {
            showToast("再滑一次退出应用");
            firstPressedTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ICE_CREAM_SANDWICH is API 14; since this runs on every resume, the dialog keeps coming
        // back until it is accepted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            isShowXieyi();
    }

    /**
     * 获取图形验证码
     */
    private void getImgCode() {
        ApiUtils.getCode(this, new ApiUtils.CallBackImg() {
            @Override
            public void back(String img,String uuid) {
                // The uuid is stored even when img is empty, in which case ivCode keeps its
                // previous image.
                LoginActivity.this.uuid = uuid;
                if (!TextUtils.isEmpty(img)) {
                    // The base64 text is prefixed as a data URL and split at commas; the base64
                    // alphabet has no comma, so parts[1] is the whole img string.
                    String dataUrl = "data:image/png;base64," + img;
                    String[] parts = dataUrl.split(",");
                    byte[] decode = Base64.decode(parts[1], Base64.DEFAULT);
                    // decodeByteArray returns null when the bytes are not a decodable image.
                    Bitmap bitmap =  BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    ivCode.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * 是否查看隐私协议
     */
    private void isShowXieyi() {
        // A default of false means that, with nothing saved yet, the dialog is shown.
        boolean xieyi = SPUtils.getBoolean(this, "xieyi", false);
        if (!xieyi) {
            showXieyiDetail();
        }

    }

    /**
     * 隐私政策提示
     */

    private void showXieyiDetail() {

        View view = View.inflate(this, R.layout.layout_xieyi, null);
        final Dialog dialog = new AlertDialog.Builder(LoginActivity.this).create();
        dialog.show();
        // Not cancelable, so back presses and outside taps don't close it; it only leaves through
        // its buttons.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        TextView tvContent = view.findViewById(R.id.wv);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvRefuse = view.findViewById(R.id.tvRefuse);
        TextView tvSure = view.findViewById(R.id.tvSure);
        TextView tvYongHu = view.findViewById(R.id.YongHu);
        TextView tvYinSi = view.findViewById(R.id.YinSi);
        TextView tvYmxy = view.findViewById(R.id.Ymxy);


        // Each link dismisses the dialog and opens WebView2Activity with url and title extras; the
        // flag is not saved, so the dialog reappears on the next onResume, for instance on
        // returning from that page.
        tvYongHu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(LoginActivity.this, WebView2Activity.class)
                        .putExtra("url", "https://app.example/qualification/xieyi3.html").putExtra("title", "用户协议"));
            }
        });
        tvYinSi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(LoginActivity.this, WebView2Activity.class)
                        .putExtra("url", "https://app.example/qualification/xieyi1.html").putExtra("title", "隐私政策"));
            }
        });
        tvYmxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(LoginActivity.this, WebView2Activity.class)
                        .putExtra("url", "https://www.umeng.com/page/policy").putExtra("title", "友盟隐私授权"));
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(LoginActivity.this, WebView2Activity.class)
                        .putExtra("url", "https://app.example/qualification/xieyi3.html").putExtra("title", "隐私协议"));


            }
        });

        // Refusing exits through excitApp without saving the flag, so the dialog shows again on
        // the next launch.
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                excitApp();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the dismiss, and the application's initUmeng runs only
                // after this acceptance.
                SPUtils.saveBoolean(LoginActivity.this, "xieyi", true);
                dialog.dismiss();
                JsbApplication.getInstance().initUmeng();
            }
        });

    }


    /**
     * Html 加载
     */
    private void loadingHtml(TextView htmlTv, String html) {
        // LinkMovementMethod is needed for the link spans to react to taps.
        htmlTv.setMovementMethod(LinkMovementMethod.getInstance());
        HtmlText.from(html)
                .setImageLoader(new HtmlImageLoader() {
                    @Override
                    public void loadImage(String url, final Callback callback) {
                        // Each Glide outcome is handed to the HtmlText callback: a bitmap on
                        // success, onLoadFailed on failure.
                        Glide.with(LoginActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                callback.onLoadFailed();
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                callback.onLoadComplete(resource);
                            }
                        });
                    }

                    @Override
                    public Drawable getDefaultDrawable() {
                        return ContextCompat.getDrawable(LoginActivity.this, R.mipmap.icon_progress_style1);
                    }

                    @Override
                    public Drawable getErrorDrawable() {
                        return ContextCompat.getDrawable(LoginActivity.this, R.mipmap.empty);
                    }

                    @Override
                    public int getMaxWidth() {
                        // Read when each image loads; before the TextView has been laid out,
                        // getWidth returns 0.
                        return htmlTv.getWidth();
                    }

                    @Override
                    public boolean fitWidth() {
                        return false;
                    }
                })
                .setOnTagClickListener(new OnTagClickListener() {
                    //处理超链接及图片的点击事件
                    @Override
                    public void onImageClick(Context context, List<String> imageList, int position) {
                        // Image taps are only logged, and link taps do nothing.
                        Log.e("详情图片点击调试", "已点击");
                    }

                    @Override
                    public void onLinkClick(Context context, String url) {

                    }
                })
                .into(htmlTv);
    }

    @Override
    public void onBackPressed() {
        // Back never falls through to the default behaviour; it always goes through excit's
        // double-press rule.
        excit();
    }
}
