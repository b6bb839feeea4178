/*
 * Writes user profile rows into DBHelper's user table. getInstance keeps one DAO bound to the
 * application context, clearList removes every row and addUser inserts one row per call.
 */
package com.zalravik.happypay.sqlite.dao;

import android.content.ContentValues;
import android.content.Context;

import com.zalravik.happypay.bean.UserInfo;
import com.zalravik.happypay.sqlite.DBHelper;

/**
 * 用户信息表
 */
public class UserDao {

    /**
     * Shared by every caller; getInstance replaces it only when the application context differs
     * from the one it was built with.
     */
    private static UserDao instance;
    private Context context;
    private DBHelper helper;

    private UserDao(Context context) {
        this.context = context;
        helper = new DBHelper(context);
    }

    public static synchronized UserDao getInstance(Context context) {
        // One instance per application; a new application (process) gets a new one.
        if (instance == null || instance.context != context.getApplicationContext()) {
            // Holds the application context rather than the caller's, so the DAO does not keep an
            // activity alive.
            instance = new UserDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 清空用户信息
     */
    public void clearList() {
        // A null where clause deletes all rows in the table.
        helper.getWritableDatabase().delete(DBHelper.TABLE_USER, null, null);
    }

    /**
     * Always inserts and never updates, so two calls leave two rows; call clearList first to keep
     * a single user.
     */
    public void addUser(UserInfo.DataBean user) {
        ContentValues values = new ContentValues();
        // Each key must be a column created in DBHelper.onCreate, or the insert fails.
        values.put("id", user.id);
        values.put("userNo", user.userNo);
        values.put("name", user.name);
        values.put("phone", user.phone);
        values.put("identity", user.identity);
        values.put("referNo", user.referNo);
        values.put("cardStatus", user.cardStatus);
        values.put("partnerType", user.partnerType);
        values.put("states", user.states);
        values.put("startDt", user.startDt);
        values.put("endDt", user.endDt);
        values.put("createTime", user.createTime);
        helper.getWritableDatabase().insert(DBHelper.TABLE_USER, null, values);
    }
}
