/*
 * Settings screen that shows the cache size and handles logout, cache clearing, the agreement and
 * about pages, password change and a version check. Logout clears the stored user list, the saved
 * phone, password and token, and the in-memory AppStore session, then opens the login screen. The
 * version check compares the installed version name with the server's and passes the server's
 * ifUpdate flag to the update dialog. The cache dialog uses the inherited mMaterialDialog field,
 * which is reset to null on dismiss.
 */
package com.zalravik.happypay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalravik.happypay.R;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.bean.VersionBean;
import com.zalravik.happypay.common.SPUtils;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.login.LoginActivity;
import com.zalravik.happypay.login.ResetPwdActivity;
import com.zalravik.happypay.sqlite.dao.UserDao;
import com.zalravik.happypay.utils.CleanMessageUtil;
import com.zalravik.happypay.utils.DialogUtils;
import com.zalravik.happypay.utils.VersionUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import me.drakeet.materialdialog.MaterialDialog;

public class SetActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvVersion)
    TextView tvVersion;


    @Override
    protected void initUI() {
        setContentView(R.layout.acticity_set);
        ButterKnife.bind(this);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText("设置");
    }

    @Override
    protected void initData() {
        try {
            // If reading the size throws, tvNum shows a bare "0" without the label prefix.
            tvNum.setText("当前缓存:" + CleanMessageUtil.getTotalCacheSize(getComeActivity()));
        } catch (Exception e) {
            e.printStackTrace();
            tvNum.setText("0");
        }

    }

    @Override
    protected void initListener() {

    }

    /**
     * All seven ids route here, and the shared click-time check runs before the switch.
     */
    @OnClick({R.id.tv_left, R.id.btnExcit, R.id.rlUserXiyi, R.id.rlVersion, R.id.rlAbout, R.id.rlClearCache, R.id.rlUppwd})
    public void onViewClicked(View view) {
        if (!verifyClickTime()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.btnExcit:
                // Logout runs only on confirmation; cancelling leaves every stored credential in
                // place.
                DialogUtils.showTempDialog(this, "提示", "取消", "好的", "确定退出当前账号?", new DialogUtils.CallBackt() {
                    @Override
                    public void onSelect(boolean isOk) {
                        if (isOk) {
                            // Persisted data is cleared first, then the in-memory session;
                            // baobeiStatus is reset to -1.
                            UserDao.getInstance(SetActivity.this).clearList();
                            SPUtils.saveStringData(SetActivity.this, "phone", "");
                            SPUtils.saveStringData(SetActivity.this, "password", "");
                            SPUtils.saveStringData(SetActivity.this, "token", "");
                            AppStore.token = "";
                            AppStore.userInfo = null;
                            AppStore.baobeiStatus = -1;
                            showToast("退出成功！");
                            openActivity(LoginActivity.class);
                            // Finishing after opening the login screen removes this screen so that
                            // the logged-out session cannot be used from it.
                            finish();
                        }
                    }
                });
                break;
            case R.id.rlUserXiyi:
                openActivity(XieyiActivity.class);
                break;
            case R.id.rlVersion:

                setcheckVersion();
                break;
            case R.id.rlAbout:
                openActivity(AboutActivity.class);
                break;
            case R.id.rlClearCache:
                // A failure while reading the cache size for the dialog message is caught here,
                // and no dialog is shown.
                try {
                    showClearDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.rlUppwd:
                startActivity(new Intent(this, ResetPwdActivity.class).putExtra("title", "修改密码"));
                break;
        }

    }

    public void showClearDialog() throws Exception {
        // A dialog is created only when none is held. onDismiss nulls the field, so each showing
        // after a dismiss builds a fresh dialog.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog(getComeActivity());
        }
        mMaterialDialog
                .setTitle("清理缓存")
                .setMessage(Html.fromHtml("<p>当前缓存为" + CleanMessageUtil.getTotalCacheSize(getComeActivity()) + "<br>确认要清除缓存吗？</p>"))
                .setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // After clearing, tvNum is set to "0" directly instead of being measured
                        // again.
                        CleanMessageUtil.clearAllCache(getComeActivity());
                        showToast("清除成功");
                        tvNum.setText("0");
                        // dismiss triggers the onDismiss listener below, which clears
                        // mMaterialDialog.
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMaterialDialog != null) {
                            mMaterialDialog.dismiss();
                        }
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mMaterialDialog = null;
                    }
                })
                .show();
    }

    /**
     * 获取版本号
     */
    public void setcheckVersion() {
        OkGo.<String>get("https://gateway.example/kxf-api/commApi/getVersion")
                .tag(this)
                .params("versionType", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/kxf-api/commApi/getVersion", response.body());
                        try {
                            VersionBean versionBean = new Gson().fromJson(response.body(), VersionBean.class);
                            // Non-200 codes produce nothing visible, and parse failures are only
                            // printed.
                            if (versionBean.code == 200) {
                                // A result of -1 means the installed version is older and leads to
                                // the update dialog; any other result shows the up-to-date
                                // message.
                                if (VersionUtils.compareVersion(String.valueOf(VersionUtils.getVersionName(SetActivity.this)), versionBean.data.versionNo) == -1) {

                                    showTipDialog("发现新版本", versionBean.data.remark, new onClickListener() {
                                        @Override
                                        public void onClickSure() {
                                            checkVersion();

                                        }
                                    }, null, versionBean.data.ifUpdate == 1);
                                } else {
                                    showTipDialog("版本信息", Html.fromHtml("当前版本已经是最新版啦<br>版本号：" + versionBean.data.versionNo + "</b>"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network errors fall back to StringCallback's default handling, and no
                        // message is shown here.
                        super.onError(response);

                    }

                });
    }
}
