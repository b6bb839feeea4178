/*
 * Shows two kinds of modal AlertDialog on an activity and reports the tapped button through a
 * one-method callback. showTempDialog takes caller text for the title, message and both buttons.
 * showAction renders an HTML message under a fixed title with fixed 确定 and 取消 buttons. Neither
 * dialog can be closed by back or an outside touch, so the user must tap a button. AlertDialog
 * closes itself after that button's listener runs.
 */
package com.zalravik.happypay.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;

/**
 * 提示弹框
 */
public class DialogUtils {

    /**
     * 提示框：确定回调 onSelect(true)，取消回调 onSelect(false)。A null or empty cancelText shows
     * only the confirm button; callBackt may be null.
     */
    public static void showTempDialog(Activity activity, String title, String cancelText, String okText, String message, final CallBackt callBackt) {
        // Because the dialog is not cancelable, each showing ends in exactly one callback, or in
        // none when callBackt is null.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBackt != null) {
                            callBackt.onSelect(true);
                        }
                    }
                });
        // isEmpty covers both null and ""; in either case the dialog has no way to answer false.
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callBackt != null) {
                        callBackt.onSelect(false);
                    }
                }
            });
        }
        // Must run on the UI thread while the activity is still showing.
        builder.show();
    }

    /**
     * 富文本提示：确定回调 click(true)，取消回调 click(false)
     */
    public static void showAction(Activity activity, String html, final CallBack callBack) {
        // Unlike showTempDialog, this always has both buttons.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(Html.fromHtml(html))
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.click(true);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.click(false);
                        }
                    }
                })
                .show();
    }

    /**
     * isOk is true for the confirm button and false for the cancel button.
     */
    public interface CallBackt {
        void onSelect(boolean isOk);
    }

    /**
     * sure is true for 确定 and false for 取消.
     */
    public interface CallBack {
        void click(boolean sure);
    }
}
