/*
 * Gives every screen shared helpers: a one-second click guard, a loading dialog built on first use
 * and reused, confirm dialogs, permission requests, toasts and an update check. checkVersion
 * passes the server reply to showTipDialog, which can lock the user into a prompt that cannot be
 * dismissed. Click and dialog state live in each activity instance, so screens throttle clicks and
 * show loading independently.
 */
package com.zalravik.happypay.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zalravik.happypay.R;
import com.zalravik.happypay.bean.VersionBean;
import com.zalravik.happypay.common.T;
import com.zalravik.happypay.utils.VersionUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Base of every screen. onCreate runs initUI (which sets the content view), initData and
 * initListener, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Two clicks closer together than this count as one.
     */
    private static final long CLICK_INTERVAL = 1000;
    /**
     * Time of the last accepted click, from elapsedRealtime, which keeps counting through sleep
     * and ignores wall-clock changes.
     */
    private long lastClickTime;
    /**
     * Set on the first accepted click so that very first click passes even when elapsedRealtime is
     * under one second and lastClickTime is still 0.
     */
    private boolean clicked;

    private Dialog loadingDialog;

    protected MaterialDialog mMaterialDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initData();
        initListener();
    }

    protected abstract void initUI();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 状态栏颜色
     */
    public void setStatusBar(int color) {
        ImmersionBar.with(this)
                .statusBarColorInt(color)
                .fitsSystemWindows(true)
                .autoStatusBarDarkModeEnable(true)
                .init();
    }

    /**
     * 检查更新：服务器版本比当前版本新时弹出"发现新版本"，确定打开下载地址；ifUpdate 为 1 时强制更新
     */
    public void checkVersion() {
        // Tagged with the activity, so the request can be cancelled by this tag; only success is
        // handled, so a network error shows nothing.
        OkGo.<String>get("https://gateway.example/kxf-api/commApi/getVersion")
                .tag(this)
                .params("versionType", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("https://gateway.example/kxf-api/commApi/getVersion", response.body());
                        try {
                            VersionBean versionBean = new Gson().fromJson(response.body(), VersionBean.class);
                            if (versionBean.code == 200) {
                                // The dialog appears only when compareVersion, given the installed
                                // name then the server's versionNo, returns -1; any other result,
                                // or a code other than 200, leaves the screen as is.
                                if (VersionUtils.compareVersion(VersionUtils.getVersionName(BaseActivity.this), versionBean.data.versionNo) == -1) {
                                    final String downUrl = versionBean.data.downUrl;
                                    showTipDialog("发现新版本", versionBean.data.remark, new onClickListener() {
                                        @Override
                                        public void onClickSure() {
                                            // Opens the download address through ACTION_VIEW; in
                                            // the forced case the dialog stays, so each tap opens
                                            // it again.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl)));
                                        }
                                    }, null, versionBean.data.ifUpdate == 1);
                                }
                            }
                        } catch (Exception e) {
                            // A malformed reply or a missing data field lands here, so no prompt
                            // is shown.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 申请未授予的权限
     */
    public void getPermission(String[] permissions, int requestCode) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Permissions already granted are left out, so the system dialog lists only what is
            // missing.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When every permission is already granted no request is made, so no permission result
        // callback follows for this requestCode.
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 防止重复点击：距上次点击不足1秒返回 false
     */
    public boolean verifyClickTime() {
        long now = SystemClock.elapsedRealtime();
        // Example: an accepted click at 5000 ms, another at 5600 is rejected, one at 6100 passes;
        // rejected clicks leave lastClickTime unchanged, so steady tapping still gets through once
        // a second.
        if (clicked && now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        clicked = true;
        lastClickTime = now;
        return true;
    }

    public Activity getComeActivity() {
        return this;
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showToast(String msg) {
        T.showShort(this, msg);
    }

    public String getEditValue(EditText editText) {
        // Trims the text, so "  138 " yields "138" and an all-space field reads as empty.
        return editText.getText().toString().trim();
    }

    /**
     * 退出应用：关闭任务里的所有界面
     */
    public void excitApp() {
        finishAffinity();
    }

    public void showLoadingDialog() {
        // Built once and reused; later calls only re-show the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.succinctProgressDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.succinct_progress_content, null);
            ImageView iv = (ImageView) view.findViewById(R.id.progress_icon);
            iv.setImageResource(R.mipmap.icon_progress_style4);
            TextView tv = (TextView) view.findViewById(R.id.progress_message);
            tv.setText("请求数据中...");
            iv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.succinct_animation));
            loadingDialog.setContentView(view);
            // Outside taps cannot close it, though a back press still can, as setCancelable is
            // left at its default.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void closeLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden, so it can follow
        // any request.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 提示框，只有确定按钮
     */
    public void showTipDialog(String title, CharSequence message) {
        // No listeners and not forced: one confirm button that just closes the dialog.
        showTipDialog(title, message, null, null, false);
    }

    /**
     * 提示框。sure/cancel may be null. When forced there is no cancel button and the dialog cannot
     * be dismissed: confirm runs sure and the dialog stays.
     */
    public void showTipDialog(String title, CharSequence message, final onClickListener sure, final onClickListener cancel, final boolean forced) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(!forced)
                .setPositiveButton("确定", null);
        // The cancel button shows only when not forced and at least one listener was given; its
        // callback is cancel's onClickSure.
        if (!forced && (sure != null || cancel != null)) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cancel != null) {
                        cancel.onClickSure();
                    }
                }
            });
        }
        final AlertDialog dialog = builder.create();
        // getButton returns the button only after show, which is why the confirm handler is
        // attached below.
        dialog.show();
        // Set after show, so a forced dialog is not closed by its confirm button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!forced) {
                    dialog.dismiss();
                }
                if (sure != null) {
                    sure.onClickSure();
                }
            }
        });
    }

    public interface onClickListener {
        void onClickSure();
    }
}
