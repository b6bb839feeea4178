package com.zalravik.happypay;

import android.app.Application;
import android.content.Context;

import com.zalravik.happypay.common.SPUtils;
import com.zalravik.happypay.config.AppStore;

import analytics.Analytics;

/**
 * The application. At start the saved login token is put back into AppStore.token, so a restarted
 * app stays logged in.
 */
public class JsbApplication extends Application {

    private static JsbApplication instance;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();

        //恢复登录token（ApiUtils.login 保存在 "token"）
        AppStore.token = SPUtils.getStringData(this, "token", "");

        // Analytics starts only once the privacy agreement has been accepted (LoginActivity).
        if (SPUtils.getBoolean(this, "xieyi", false)) {
            initUmeng();
        }
    }

    public static Context getAppContext() {
        return context;
    }

    public static JsbApplication getInstance() {
        return instance;
    }

    /**
     * 统计初始化，同意隐私协议后调用
     */
    public void initUmeng() {
        Analytics.init(this);
    }
}
