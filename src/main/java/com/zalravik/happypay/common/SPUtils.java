package com.zalravik.happypay.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取。Every key (phone, password, token, xieyi) lives in the one file named
 * below, so ApiUtils, JsbApplication and the screens read what the others wrote.
 */
public class SPUtils {

    private static final String FILE_NAME = "happypay";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringData(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void saveStringData(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
