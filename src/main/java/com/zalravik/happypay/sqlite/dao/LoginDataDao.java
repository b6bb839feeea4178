package com.zalravik.happypay.sqlite.dao;

import android.content.Context;
import android.database.Cursor;

import com.zalravik.happypay.bean.LoginData;
import com.zalravik.happypay.sqlite.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录数据表
 */
public class LoginDataDao {

    private static LoginDataDao instance;
    private Context context;
    private DBHelper helper;

    private LoginDataDao(Context context) {
        this.context = context;
        helper = new DBHelper(context);
    }

    public static synchronized LoginDataDao getInstance(Context context) {
        // One instance per application; a new application (process) gets a new one.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LoginDataDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 清空本地登录数据
     */
    public void clearList() {
        helper.getWritableDatabase().delete(DBHelper.TABLE_LOGIN_DATA, null, null);
    }

    /**
     * The saved login records, newest first. get(0) is always there: with no record it is null
     * (ApiUtils.isOnline reads it that way).
     */
    public List<LoginData> getUserDatas() {
        List<LoginData> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(DBHelper.TABLE_LOGIN_DATA,
                new String[]{"access_token"}, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                LoginData data = new LoginData();
                data.access_token = cursor.getString(0);
                list.add(data);
            }
        } finally {
            cursor.close();
        }
        if (list.isEmpty()) {
            list.add(null);
        }
        return list;
    }
}
