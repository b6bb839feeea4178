/*
 * Collects a merchant's identity and bank details, checks them and submits them, then starts face
 * verification. Each photo picked in an image dialog is uploaded. The returned URL is stored in
 * the shared RealParam and sent to a recognition endpoint whose reply fills the name, ID number,
 * validity dates or bank fields. Province, city and district are picked through chained network
 * calls that write area codes into the shared MerDTO, and the validity period comes from two
 * chained date selectors. On submit, commit checks the inputs in a fixed order, personAuth posts
 * the RealParam as JSON, and on success faceH5 opens a web page carrying the returned order number
 * and the MerDTO. getCard runs at start to fill the form from stored user info and the card on
 * record.
 */
package com.zalravik.happypay.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalravik.happypay.MainActivity;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.BankInfo;
import com.zalravik.happypay.bean.FaceH5Entity;
import com.zalravik.happypay.bean.IdCardInfo;
import com.zalravik.happypay.bean.MerDTO;
import com.zalravik.happypay.bean.ProvCity;
import com.zalravik.happypay.bean.RealParam;
import com.zalravik.happypay.callback.DialogCallback;
import com.zalravik.happypay.common.T;
import com.zalravik.happypay.config.ApiUtils;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.utils.Base64Utils;
import com.zalravik.happypay.utils.ImgUtils;
import com.zalravik.happypay.utils.PopWindowUtils;
import com.zalravik.happypay.utils.TimeUtils;
import com.zalravik.happypay.widget.ImageSelectDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONObject;

/**
 * The form's state lives in realParam and merDTO, which upload, recognition, selector and area
 * callbacks all write to, and which commit and personAuth read. Because every request is tagged
 * with this activity, one tag covers all of them.
 */
public class ActivityReal extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.etIdCard)
    EditText etIdCard;
    @BindView(R.id.etBankName)
    EditText etBankName;
    @BindView(R.id.etBankNum)
    EditText etBankNum;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.ivAgreen)
    ImageView ivAgreen;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.rlProvCity)
    RelativeLayout rlProvCity;
    @BindView(R.id.tvProvCity)
    TextView tvProvCity;
    @BindView(R.id.rlStartEndTime)
    RelativeLayout rlStartEndTime;
    @BindView(R.id.tvStarEndTime)
    TextView tvStarEndTime;
    @BindView(R.id.rlAgreen)
    RelativeLayout rlAgreen;
    @BindView(R.id.llUpimg)
    LinearLayout llUpimg;
    /**
     * Agreement checkbox state. It starts false in initUI, is flipped by clicks on ivAgreen, and
     * commit refuses to submit while it is false.
     */
    private boolean isAgreen;
    private ProvCity provBean;
    private ProvCity cityBean;
    /**
     * timeSelector1 picks the start date and is built once in initData. timeSelector2 is rebuilt
     * each time the non-long-term option is chosen, so its lower bound always equals the start
     * just picked.
     */
    private TimeSelector timeSelector1, timeSelector2;
    /**
     * Option list for the long-term / non-long-term popup. It is cleared before refilling, so
     * repeated start-date picks never stack duplicate options.
     */
    private List<String> strings = new ArrayList<>();
    private ImageSelectDialog dialog;
    /**
     * Area codes of 0 in mercProv and mercCity mean "not chosen", and commit blocks on them. This
     * object is also handed to the face verification page.
     */
    private MerDTO merDTO;
    /**
     * Gathers the uploaded image URLs, the recognised values, the picked dates and the typed text.
     * personAuth serialises the whole object to JSON.
     */
    private RealParam realParam;
    /**
     * Display names for the chosen province and district, joined into tvProvCity after the last
     * pick.
     */
    private String prov, city;
    /**
     * Shared by the province, city and district popups. Each query clears it before filling it, so
     * a popup only lists the current level.
     */
    private List<String> areaList = new ArrayList<>();

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_real);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("商户报备");
        realParam = new RealParam();
        merDTO = new MerDTO();
        // Zero is the unset marker that commit tests, so both codes must start at 0 until a real
        // area code is picked.
        merDTO.mercProv = 0;
        merDTO.mercCity = 0;
        // The box starts unchecked, so the user must tap it before commit will go through.
        isAgreen = false;
        ivAgreen.setImageResource(R.mipmap.select);
    }

    @Override
    protected void initData() {
        timeSelector1 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps the text before the first space and strips dashes, which leaves a
                // digits-only date string. That form is stored in crpEffStartDt and shown in
                // tvStarEndTime.
                String date = time.split(" ")[0];
                date = date.replace("-", "");
                realParam.crpEffStartDt = date;
                // The list is reused, so it is emptied before the two options are added again.
                strings.clear();
                strings.add("长期");
                strings.add("非长期");


                PopWindowUtils.showBottomList(ActivityReal.this, "选择", strings, new PopWindowUtils.CallBack() {
                    @Override
                    public void onSelect(int position, String data) {
                        // The long-term choice stores the fixed "00000000" string as the end date
                        // and needs no second picker.
                        if (data.equals("长期")) {
                            realParam.crpEffEndDt = "00000000";
                            tvStarEndTime.setText(realParam.crpEffStartDt + "-长期");
                        } else {
                            // The second selector's range starts at the chosen start time, so the
                            // end date cannot come before the start. Its result is trimmed the
                            // same way as the start date.
                            timeSelector2 = new TimeSelector(ActivityReal.this, new TimeSelector.ResultHandler() {
                                @Override
                                public void handle(String time) {
                                    String date = time.split(" ")[0];
                                    date = date.replace("-", "");
                                    realParam.crpEffEndDt = date;
                                    tvStarEndTime.setText(realParam.crpEffStartDt + "-" + realParam.crpEffEndDt);
                                }
                            }, time, TimeUtils.getSystemNextYearTime(20));
                            timeSelector2.setMode(TimeSelector.MODE.YMD);
                            timeSelector2.setTitle("截止日期");
                            timeSelector2.show();
                        }

                    }

                    @Override
                    public void cancel() {

                    }
                });

            }
        }, TimeUtils.getSystemNextYearTime(-20), TimeUtils.getSystemNextYearTime(20));
        // YMD mode limits the picker to a date. It only appears when rlStartEndTime is clicked.
        timeSelector1.setMode(TimeSelector.MODE.YMD);
        timeSelector1.setTitle("起始日期");
    }

    @Override
    protected void initListener() {
        // Pre-fills the form from the stored profile and card as soon as the listeners are set up.
        getCard();
    }

    @OnClick({R.id.tv_left, R.id.ivAgreen, R.id.btnNext, R.id.ll1,R.id.ll2,R.id.ll3,R.id.ll4, R.id.rlProvCity, R.id.rlStartEndTime, R.id.tvXieyi})
    public void onViewClicked(View view) {
        // The click is dropped whenever BaseActivity's verifyClickTime returns false.
        if (!verifyClickTime()) return;
        switch (view.getId()) {
            case R.id.tvXieyi:
                startActivity(new Intent(this, WebView2Activity.class).putExtra("url", "https://h5.example/qualification/xieyi2.html").putExtra("title", "开心付用户协议"));
                break;
            // The number passed to selectImg decides which realParam field the uploaded URL goes
            // into and which recognition call runs: 1 front, 2 back, 3 hand-held, 4 bank card.
            case R.id.ll1:
                selectImg(iv1,1);
                break;
            case R.id.ll2:
                selectImg(iv2,2);
                break;
            case R.id.ll3:
                selectImg(iv3,3);
                break;
            case R.id.ll4:
                selectImg(iv4,4);
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.rlProvCity:
                queryProvince();
                break;
            case R.id.rlStartEndTime:
                timeSelector1.show();
                break;
            case R.id.ivAgreen:
                // Toggles the agreement flag and swaps the icon to match, so the image always
                // shows the current state.
                if (isAgreen) {
                    isAgreen = false;
                    ivAgreen.setImageResource(R.mipmap.select);
                } else {
                    isAgreen = true;
                    ivAgreen.setImageResource(R.mipmap.selected);
                }
                break;
            case R.id.btnNext:
                commit();
                break;
        }
    }

    /**
     * Copies the edit fields into realParam first, so hand edits replace recognised values. It
     * then checks in this order: the four image URLs, the text fields, both dates, province and
     * city, phone format, and the agreement. The first failure shows a toast and returns, so
     * personAuth only runs once every check has passed.
     */
    private void commit() {
        realParam.name = getEditValue(etName);
        realParam.certNo = getEditValue(etIdCard);
        realParam.bankName = getEditValue(etBankName);
        realParam.bankNo = getEditValue(etBankNum);
        realParam.bankMobile = getEditValue(etPhone);
        if(TextUtils.isEmpty(realParam.idCardFront)){
            showToast("请上传证件正面照");
            return;
        }
        if(TextUtils.isEmpty(realParam.idCardBack)){
            showToast("请上传证件反面照");
            return;
        }
        if(TextUtils.isEmpty(realParam.idCardHold)){
            showToast("请上传证件手持照");
            return;
        }
        if(TextUtils.isEmpty(realParam.bankCardImg)){
            showToast("请上传银行卡正面照");
            return;
        }

        if (TextUtils.isEmpty(realParam.name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(realParam.certNo)) {
            showToast("请输入身份证号码");
            return;
        }
        if (TextUtils.isEmpty(realParam.crpEffStartDt)) {
            showToast("请选择证件开始日期");
            return;
        }
        if (TextUtils.isEmpty(realParam.crpEffEndDt)) {
            showToast("请选择证件结束日期");
            return;
        }
        if (TextUtils.isEmpty(realParam.bankName)) {
            showToast("请输入银行名称");
            return;
        }
        if (TextUtils.isEmpty(realParam.bankNo)) {
            showToast("请输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(realParam.bankMobile)) {
            showToast("请输入银行预留手机号");
            return;
        }
        // A code still 0 means that level was never picked. mercCity is set when a city is picked
        // and set again when a district is picked.
        if(merDTO.mercProv ==0 || merDTO.mercCity==0){
            showToast("请选择省市");
            return;
        }
        // The phone number must be exactly 11 digits and start with 1. Its second digit must be 3
        // to 9.
        if (!realParam.bankMobile.matches("^[1][3456789][0-9]{9}$")) {
            showToast("请输入正确的手机号");
            return;
        }
        // The agreement is checked last, so every field error is reported before the user is
        // reminded to agree.
        if (!isAgreen) {
            showToast("请先同意《开心付用户协议》");
            return;
        }

        personAuth();
    }

//上传图片回调
    private void selectImg(final ImageView imageView, final int type) {

        // A new dialog replaces the field each time, and the listener captures the target
        // ImageView and type for this pick.
        dialog = new ImageSelectDialog(this, R.style.ActionSheetDialogStyle);
        dialog.setOnImageSelectDialogListener(new ImageSelectDialog.onImageSelectDialogListener() {
            @Override
            public void onImageSelectResult(String picturePath) {
                Log.e("uploadImg", ":" + picturePath);
                // A null or empty path means nothing was chosen, so nothing is uploaded.
                if (picturePath != null && !"".equals(picturePath)) {
                    // The compressed bitmap from ImgUtils.compressImageBit and the same path go to
                    // Base64Utils.Base64ToImage before the upload reads that path.
                    Base64Utils.Base64ToImage(ImgUtils.compressImageBit(picturePath), picturePath);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            //图片上传
                            ApiUtils.upload(ActivityReal.this, picturePath, new ApiUtils.ImgCallBackLinterner() {
                                @Override
                                public void ImgCallBack(String url) {
                                    // The URL is stored before recognition runs, so commit's image
                                    // check passes even when recognition fails. The thumbnail
                                    // appears only after a successful recognition.
                                    if(type==1){
                                        realParam.idCardFront=url;
                                        idCardOcrFront(url,imageView);
                                    }
                                    if(type==2){
                                        realParam.idCardBack=url;
                                        idCardOcrBack(url,imageView);
                                    }
                                    if(type==3){
                                        realParam.idCardHold=url;
                                        handHold(url,imageView);
                                    }
                                    if(type==4){
                                        realParam.bankCardImg=url;
                                        bankCardOcr(url,imageView);
                                    }
                                }
                            });
                        }
                    });
                }
            }

        });
        dialog.show();
    }

    //身份证正面OCR

    private void idCardOcrFront(String url, ImageView imageView) {
        // The upload URL is sent with the bearer token. On code 200 the recognised name and ID
        // number overwrite both realParam and the edit fields. Only onSuccess is overridden, so a
        // network failure leaves the form unchanged, and a malformed body is only logged.
        OkGo.<String>post("https://gateway.example/api/userApi/idCardOcrFront")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .params("idCardOcrFront", url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/api/userApi/idCardOcrFront", response.body());
                        try {
                            IdCardInfo infoBean = new Gson().fromJson(response.body(), IdCardInfo.class);
                            if (infoBean.code == 200) {
                                realParam.name = infoBean.data.name;
                                realParam.certNo = infoBean.data.idCardNo;
                                etName.setText(realParam.name);
                                etIdCard.setText(realParam.certNo);
                                Glide.with(ActivityReal.this).load(url).asBitmap().into(imageView);

                            } else {
                                showToast(infoBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    //身份证反面
    private void idCardOcrBack(String url, ImageView imageView) {
        OkGo.<String>post("https://gateway.example/api/userApi/idCardOcrBack")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .params("idCardOcrBack", url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            IdCardInfo infoBean = new Gson().fromJson(response.body(), IdCardInfo.class);
                            if (infoBean.code == 200) {
                                // Validity dates from the back of the card replace any dates
                                // picked in the selectors, and the label shows them joined by a
                                // dash.
                                realParam.crpEffStartDt = infoBean.data.startDate;
                                realParam.crpEffEndDt = infoBean.data.endDate;
                                tvStarEndTime.setText(realParam.crpEffStartDt + "-" + realParam.crpEffEndDt);
                                Glide.with(ActivityReal.this).load(url).asBitmap().into(imageView);
                            } else {
                                showToast(infoBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
    //手持照

    private void handHold(String url, ImageView imageView) {
        // Fills no fields: on code 200 it only shows the thumbnail, and any other code shows the
        // server message for 2000 through T.show.
        OkGo.<String>post("https://gateway.example/api/userApi/handHold")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .params("bankCardOcr", url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/api/userApi/handHold", response.body());
                        try {
                            IdCardInfo infoBean = new Gson().fromJson(response.body(), IdCardInfo.class);
                            if (infoBean.code == 200) {
                                Glide.with(ActivityReal.this).load(url).asBitmap().into(imageView);
                            } else {
                                T.show(ActivityReal.this, infoBean.msg, 2000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
  //银行卡
    private void bankCardOcr(String url, ImageView imageView) {
        OkGo.<String>post("https://gateway.example/api/userApi/bankCardOcr")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .params("bankCardOcr", url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            IdCardInfo infoBean = new Gson().fromJson(response.body(), IdCardInfo.class);
                            if (infoBean.code == 200) {
                                // The recognised bank name and card number fill realParam and the
                                // edit fields, but commit later re-reads the edit fields.
                                realParam.bankName = infoBean.data.bankName;
                                realParam.bankNo = infoBean.data.bankCardNo;
                                etBankName.setText(realParam.bankName);
                                etBankNum.setText(realParam.bankNo);
                                Glide.with(ActivityReal.this).load(url).asBitmap().into(imageView);
                            } else {
                                showToast(infoBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
    //省
    private void queryProvince() {
        // Sent without the Authorization header. The parsed reply is kept in provBean so a popup
        // position can index straight back into provBean.data for the area code.
        OkGo.<String>post("https://gateway.example/api/commApi/queryProvince")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/api/commApi/queryProvince", response.body());
                        try {
                            provBean = new Gson().fromJson(response.body(), ProvCity.class);
                            if (provBean.code == 200) {
                                areaList.clear();
                                for (int i = 0; i < provBean.data.size(); i++) {
                                    areaList.add(provBean.data.get(i).areaName);
                                }
                                PopWindowUtils.showBootomSelect2(ActivityReal.this, "请选择省", areaList, new PopWindowUtils.CallBacka() {
                                    @Override
                                    public void onSelect(int position, String data) {
                                        // Picking a province stores its code and name, then chains
                                        // into the city query for that code.
                                        merDTO.mercProv = provBean.data.get(position).areaCode;
                                        prov = data;
                                        queryCity(provBean.data.get(position).areaCode, data);
                                    }
                                });
                            } else {
                                showToast(provBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
    //市
    private void queryCity(int areaCode, String data) {
        // On code 200 the popup opens even when the list is empty; it then simply offers no
        // entries. cityBean is a field so the selection callback can map the position back to a
        // code.
        OkGo.<String>post("https://gateway.example/api/commApi/queryCity")
                .tag(this)
                .params("areaCode", areaCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            cityBean = new Gson().fromJson(response.body(), ProvCity.class);
                            if (cityBean.code == 200) {
                                areaList.clear();
                                if (cityBean.data.size() == 0) {

                                } else {
                                    for (int i = 0; i < cityBean.data.size(); i++) {
                                        areaList.add(cityBean.data.get(i).areaName);
                                    }
                                }
                                PopWindowUtils.showBootomSelect2(ActivityReal.this, "请选择市", areaList, new PopWindowUtils.CallBacka() {
                                    @Override
                                    public void onSelect(int position, String data) {
                                        // Picking a city sets mercCity to the city code, then
                                        // chains into the district query.
                                        merDTO.mercCity = cityBean.data.get(position).areaCode;
                                        queryArea(cityBean.data.get(position).areaCode, data);
                                    }
                                });
                            } else {
                                showToast(cityBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
    //区
    private void queryArea(int areaCode, String city) {
        // Calls the same endpoint as queryCity, using the picked city's code. It replaces cityBean
        // with the district list so the popup's position indexes into the right data.
        OkGo.<String>post("https://gateway.example/api/commApi/queryCity")
                .tag(this)
                .params("areaCode", areaCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            cityBean = new Gson().fromJson(response.body(), ProvCity.class);
                            if (cityBean.code == 200) {
                                areaList.clear();
                                if (cityBean.data.size() == 0) {

                                } else {
                                    for (int i = 0; i < cityBean.data.size(); i++) {
                                        areaList.add(cityBean.data.get(i).areaName);
                                    }
                                }
                                PopWindowUtils.showBootomSelect2(ActivityReal.this, "请选择区", areaList, new PopWindowUtils.CallBacka() {
                                    @Override
                                    public void onSelect(int position, String data) {
                                        // The district code overwrites mercCity. The field is
                                        // written with a qualifier because the parameter named
                                        // city hides it, and the label joins the province name
                                        // with the district name.
                                        merDTO.mercCity = cityBean.data.get(position).areaCode;
                                        ActivityReal.this.city = data;
                                        tvProvCity.setText(prov + ActivityReal.this.city);
                                    }
                                });
                            } else {
                                showToast(cityBean.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
    // 个人报备
    private void personAuth() {

        // The whole realParam goes out as the JSON body, with AppStore.headers added before the
        // bearer token. A reply code of 200 moves on to faceH5; any other code shows the server
        // message.
        String json = new Gson().toJson(realParam);
        //封装OkGo请求
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        OkGo.<String>post("https://gateway.example/api/userApi/personAuth")
                .tag(this)
                .headers(AppStore.headers)
                .headers("Authorization", "Bearer " + AppStore.token)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            if (code == 200) {
                                faceH5();
                            } else {
                                showToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                });
    }
    //人脸识别 接口
    private void faceH5() {
        // The loading dialog opened here is closed in onFinish, which runs whether the request
        // succeeds or fails.
        showLoadingDialog();
        OkGo.<String>get("https://gateway.example/api/userApi/faceH5")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .params("url", "https://h5.example/realback.html")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/api/userApi/faceH5", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            String data = jsonObject.optString("data");

                            // The data field is parsed before the code is checked. If it cannot be
                            // read as a FaceH5Entity, the catch only logs the error and no page
                            // opens.
                            FaceH5Entity bean = new Gson().fromJson(data, FaceH5Entity.class);

                            if (code == 200) {
                                String h5Url = bean.h5Url;
                                String orderNo = bean.orderNo;
                                // The verification page gets the H5 URL, the order number, a title
                                // and the MerDTO with the chosen area codes.
                                Intent intent = new Intent(ActivityReal.this, WebView2Activity.class).putExtra("url", h5Url).putExtra("orderNo", orderNo).putExtra("merDTO", merDTO)
                                        .putExtra("title", "人脸验证");
                                startActivity(intent);
                            } else {
                                showToast(msg);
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
    //显示卡信息
    private void getCard() {
        OkGo.<String>get("https://gateway.example/api/userApi/getCard")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .execute(new DialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            BankInfo infoBean = new Gson().fromJson(response.body(), BankInfo.class);
                            if (infoBean.code == 200) {
                                // With baobeiStatus at -1 the name field is left empty. Otherwise
                                // it comes from the stored profile, while the ID number is always
                                // filled from the profile.
                                if (AppStore.baobeiStatus == -1) {

                                } else {
                                    etName.setText(AppStore.userInfo.name);
                                }
                                etIdCard.setText(AppStore.userInfo.identity);
                                etBankNum.setText(infoBean.data.bankNo);
                                etBankName.setText(infoBean.data.bankName);
                                etPhone.setText(infoBean.data.bankMobile);
                            } else if (infoBean.code == 500) {
                                ApiUtils.openLoginMsg(ActivityReal.this);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
    //商户在线报备
    private void merchantPosIn() {
        // Posts merDTO as the JSON body. Whenever the reply parses as JSON, it shows the message
        // and opens MainActivity whatever the code is.
        String json = new Gson().toJson(merDTO);
        //封装OkGo请求
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        OkGo.<String>post("https://gateway.example/api/merApi/merchantPosIn")
                .tag(this)
                .headers("Authorization", "Bearer " + AppStore.token)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/api/merApi/merchantPosIn", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String msg = jsonObject.optString("msg");
                            showToast(msg);
                            openActivity(MainActivity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
}
