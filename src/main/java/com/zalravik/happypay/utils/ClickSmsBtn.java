package com.zalravik.happypay.utils;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时
 */
public class ClickSmsBtn {

    /**
     * 倒计时秒数；setTimeNumber 改变后对之后的倒计时都有效
     */
    private static int timeNumber = 60;

    public static void setTimeNumber(int number) {
        timeNumber = number;
    }

    /**
     * The button shows "N" + msg each second from timeNumber down to 1 and can't be tapped; then
     * its own text comes back and it can be tapped again.
     */
    public static void clickGetSms(Activity activity, final String msg, final TextView tv) {
        final CharSequence text = tv.getText();
        final Handler handler = new Handler(activity.getMainLooper());
        tv.setEnabled(false);
        tv.setClickable(false);
        handler.post(new Runnable() {
            int time = timeNumber;

            @Override
            public void run() {
                if (time > 0) {
                    tv.setText(time + msg);
                    time--;
                    handler.postDelayed(this, 1000);
                } else {
                    tv.setText(text);
                    tv.setEnabled(true);
                    tv.setClickable(true);
                }
            }
        });
    }
}
