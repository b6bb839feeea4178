/*
 * Wraps Toast so callers show a message in one call; each call creates and shows a new toast.
 */
package com.zalravik.happypay.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class T {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * @param duration 显示时长（毫秒）
     */
    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
