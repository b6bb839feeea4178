/*
 * Lets the user replace the settlement bank account. A picked photo of the card is compressed and
 * uploaded, then sent to a recognition endpoint whose answer pre-fills the card number and bank
 * name. The fields bankNo, bankName, bankMobile and bankCardImg are shared between these steps.
 * bankCardImg is set only by the upload callback, while the other three are read again from the
 * text boxes when the confirm button is pressed. Confirming checks the four values in order, then
 * posts them as JSON and closes the screen when the server replies with code 200.
 */
package com.zalravik.happypay.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.CardEdit;
import com.zalravik.happypay.bean.IdCardInfo;
import com.zalravik.happypay.callback.DialogCallback;
import com.zalravik.happypay.config.ApiUtils;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.utils.Base64Utils;
import com.zalravik.happypay.utils.CheckUtil;
import com.zalravik.happypay.utils.ImgUtils;
import com.zalravik.happypay.widget.ImageSelectDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 修改结算账户
 */
public class ActivityUpCard extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.etCardNo)
    EditText etCardNo;
    @BindView(R.id.etCardName)
    EditText etCardName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.ivBankImg)
    ImageView ivBankImg;
    /**
     * Written twice, once by the recognition reply and again from etCardNo on confirm, so an edit
     * made after recognition is what gets sent; bankName follows the same rule.
     */
    private String bankNo; // 开户行卡号
    private String bankName; // 开户行名称
    private String bankMobile; // 开户行绑定手机号
    /**
     * Holds the value passed to the upload callback; it stays null until an upload succeeds, and
     * confirm refuses to send while it is empty.
     */
    private String bankCardImg; // 银行卡照片
    private ImageSelectDialog dialog;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_up_card);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("结算信息修改");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_left, R.id.ivSao, R.id.llUpImg, R.id.btnSure})
    public void onViewClicked(View view) {
        // Taps that verifyClickTime() rejects are dropped before any branch runs.
        if (!verifyClickTime())
            return;
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.llUpImg:
            // The scan icon and the upload row take the same path, and both target ivBankImg.
            case R.id.ivSao:
                selectImg(ivBankImg);
                break;
            case R.id.btnSure:
                bankNo = getEditValue(etCardNo);
                bankName = getEditValue(etCardName);
                bankMobile = getEditValue(etPhone);
                // Checks run in the order card number, bank name, mobile, photo; the first failure
                // shows its toast and break skips addCard, so one tap shows at most one message.
                if (TextUtils.isEmpty(bankNo)) {
                    showToast("请输入卡号");
                    break;
                }
                if (TextUtils.isEmpty(bankName)) {
                    showToast("请输入银行名称");
                    break;
                }
                if (!CheckUtil.isMobile(bankMobile)) {
                    showToast("请输入正确的手机号");
                    break;
                }
                if (TextUtils.isEmpty(bankCardImg)) {
                    showToast("请上传银行卡正面");
                    break;
                }
                addCard();
                break;
        }
    }


    private void selectImg(final ImageView imageView) {

        // A new dialog is built on each call and replaces the earlier reference in the field.
        dialog = new ImageSelectDialog(this, R.style.ActionSheetDialogStyle);
        dialog.setOnImageSelectDialogListener(new ImageSelectDialog.onImageSelectDialogListener() {
            @Override
            public void onImageSelectResult(final String picturePath) {
                Log.e("uploadImg",":"+ picturePath);
                // A cancelled or empty pick returns without touching bankCardImg, so an earlier
                // upload still counts.
                if (picturePath == null || "".equals(picturePath))
                    return;
                String path = ImgUtils.compressImageBit(picturePath);
                Base64Utils.Base64ToImage(path, picturePath);

                // The upload is posted to the calling thread's Handler, so it runs after this
                // listener returns; it uploads picturePath, not the path returned by
                // compressImageBit.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ApiUtils.upload(ActivityUpCard.this, picturePath, new ApiUtils.ImgCallBackLinterner() {
                            @Override
                            public void ImgCallBack(String imgurl) {
                                // Stored before recognition starts, so the photo requirement is
                                // met even if recognition then fails.
                                bankCardImg = imgurl;
                                bankCardOcr(imgurl,imageView);
                            }
                        });
                    }
                });

            }
        });
        dialog.show();
    }

    /**
     * 银行卡识别
     *
     */
    private void bankCardOcr(final String url, final ImageView imageView) {
        showLoadingDialog();
        OkGo.<String>post("https://gateway.example/kxf-api/userApi/bankCardOcr")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .params("bankCardOcr", url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {

                            IdCardInfo info = new Gson().fromJson(response.body(), IdCardInfo.class);
                            // Only a 200 reply overwrites bankName, bankNo and the two text boxes;
                            // any other code shows the server message and leaves them as they
                            // were, and a parse error is only printed.
                            if (info.code == 200) {
                                bankName = info.data.bankName;
                                bankNo = info.data.bankCardNo;
                                etCardName.setText(bankName);
                                etCardNo.setText(bankNo);

                                // The preview is loaded from the uploaded url, so ivBankImg
                                // changes only after recognition succeeds.
                                Glide.with(ActivityUpCard.this).load(url).asBitmap().into(imageView);
                            } else {
                                showToast(info.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    private void addCard() {
        // Sends the four values captured on confirm as one JSON body, with the bearer token from
        // AppStore.
        CardEdit cardEdit = new CardEdit();
        cardEdit.bankNo = bankNo;
        cardEdit.bankName = bankName;
        cardEdit.bankMobile = bankMobile;
        cardEdit.bankCardImg = bankCardImg;

        String json = new Gson().toJson(cardEdit);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, json);

        OkGo.<String>post("https://gateway.example/kxf-api/userApi/addCard")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .upRequestBody(body)
                .execute(new DialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/kxf-api/userApi/addCard", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");

                            // The server message is shown for every reply that parses; only code
                            // 200 also closes the screen.
                            showToast(msg);
                            if (code == 200) {
                               finish();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
