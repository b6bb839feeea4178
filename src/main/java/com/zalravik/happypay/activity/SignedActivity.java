/*
 * Collects a signature for a card payment and then submits the order. initData builds an
 * NfcDTOEntity from the "id", "price" and "pwd" extras and, when the "nfcEntity" extra is present,
 * from its card data. Tapping tvSure takes the signature file and uploads it through
 * ApiUtils.bmpUpload. It then stores the returned URL on the DTO and posts the whole DTO as JSON.
 * Either server outcome opens NFCSuccessActivity: it gets "price" when the code is 200 and "msg"
 * otherwise.
 */
package com.zalravik.happypay.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidx.widget.SignatureView;
import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.NFCEntity;
import com.zalravik.happypay.bean.NfcDTOEntity;
import com.zalravik.happypay.config.ApiUtils;
import com.zalravik.happypay.config.OkgoUtils;

import java.io.File;

import org.json.JSONObject;

public class SignedActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.signature)
    SignatureView signature;
    @BindView(R.id.tvSure)
    TextView tvSure;
    /**
     * Null when the intent has no "nfcEntity" extra; the DTO then carries only id, amount and pin.
     */
    private NFCEntity entity;
    private int id;
    private String price;
    private String pwd;
    private NfcDTOEntity nfcDTOEntity;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_signed);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("签字版");
    }

    @Override
    protected void initData() {
        entity = (NFCEntity) getIntent().getSerializableExtra("nfcEntity");
        // Defaults to 0 when the "id" extra is missing.
        id = getIntent().getIntExtra("id", 0);
        price = getIntent().getStringExtra("price");
        pwd = getIntent().getStringExtra("pwd");
        nfcDTOEntity = new NfcDTOEntity();
        nfcDTOEntity.routeid = id;
        nfcDTOEntity.amount = price;
        nfcDTOEntity.pin = pwd;
        if (entity != null) {
            nfcDTOEntity.bankCardNo = entity.CardNumber;
            // Keeps only the first four characters of expired; a shorter value throws
            // StringIndexOutOfBoundsException and a null one throws NullPointerException.
            nfcDTOEntity.expired = entity.expired.substring(0, 4);
            nfcDTOEntity.track2 = entity.track2;
            nfcDTOEntity.track3 = entity.track3;
            nfcDTOEntity.icdata = entity.icdata;
            nfcDTOEntity.date = entity.date;
            nfcDTOEntity.time = entity.time;
            nfcDTOEntity.CRDSQN = entity.CRDSQN;
            nfcDTOEntity.needpin = entity.needpin;
            nfcDTOEntity.track2length = entity.track2length;
            nfcDTOEntity.track3length = entity.track3length;
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tvSure, R.id.tv_left, R.id.tvReset})
    public void onViewClicked(View view) {
        // Returns without acting when BaseActivity's verifyClickTime() reports false.
        if (!verifyClickTime()) return;
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tvSure:
                File signIvFile = signature.getFile();
                // Graying and disabling the button before the upload stops a second tap from
                // starting another upload. A failed upload or RequestFinish turns it back on.
                tvSure.setBackgroundResource(R.drawable.circle_gray_30);
                tvSure.setEnabled(false);
                upLoad(signIvFile);//签字图片上传
                break;
            case R.id.tvReset:
                signature.clear();
                break;
            default:
                break;
        }
    }

    private void upLoad(File signIvFile) {
        ApiUtils.bmpUpload(this, signIvFile, new ApiUtils.ImgCallBackLinterner() {
            @Override
            public void ImgCallBack(String url) {
                // A null or empty URL counts as a failed upload: the button is restored for a
                // retry and no order is sent.
                if (TextUtils.isEmpty(url)) {
                    showToast("签字信息上传失败");
                    tvSure.setBackgroundResource(R.drawable.circle_home_30);
                    tvSure.setEnabled(true);
                    return;
                }
                // The URL must be set before orderNFC runs, because the DTO is serialized at that
                // moment.
                nfcDTOEntity.ossUrl = url;
                showLoadingDialog();
                orderNFC();
            }
        });
    }

    private void orderNFC() {
        // Gson serializes the DTO at call time, so the body carries the signature URL plus every
        // field set in initData.
        OkgoUtils.OkgoRequestPost(this, "https://pay-gateway.example/kxf-api/recordApi/orderNFC", new Gson().toJson(nfcDTOEntity), new OkgoUtils.OkgoRequestPostListener() {
            @Override
            public void RequestStr(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt gives 0 when "code" is missing, so such a response takes the else
                    // branch.
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 200) {
                        // Both branches open the same screen, which can tell success from failure
                        // only by which extra is present.
                        startActivity(new Intent(SignedActivity.this, NFCSuccessActivity.class).putExtra("price", price));
                    } else {
                        startActivity(new Intent(SignedActivity.this, NFCSuccessActivity.class).putExtra("msg", msg));
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON is only printed, and no screen opens.
                    e.printStackTrace();
                }
            }

            @Override
            public void RequestFinish(String result) {
                // Counterpart of disabling the button in onViewClicked; it restores the active
                // background and re-enables taps.
                tvSure.setBackgroundResource(R.drawable.circle_home_30);
                tvSure.setEnabled(true);
            }

            @Override
            public void RequestErr(String result) {

            }
        });
    }
}
