/*
 * Defines the app's local SQLite file with a user table and a login-data table. The DAOs open it
 * through getReadableDatabase or getWritableDatabase, which run onCreate the first time and
 * onUpgrade when DB_VERSION is higher than the stored version.
 */
package com.zalravik.happypay.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：用户信息表和登录数据表
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "happypay.db";
    /**
     * Raising this runs onUpgrade, which throws away every stored row in both tables.
     */
    private static final int DB_VERSION = 1;

    public static final String TABLE_USER = "user";
    public static final String TABLE_LOGIN_DATA = "login_data";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the local autoincrement key, kept apart from the id column that UserDao copies
        // from UserInfo.DataBean; the column names here must match the keys UserDao puts.
        db.execSQL("CREATE TABLE " + TABLE_USER + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id INTEGER, "
                + "userNo TEXT, "
                + "name TEXT, "
                + "phone TEXT, "
                + "identity TEXT, "
                + "referNo TEXT, "
                + "cardStatus INTEGER, "
                + "partnerType INTEGER, "
                + "states INTEGER, "
                + "startDt TEXT, "
                + "endDt TEXT, "
                + "createTime TEXT)");
        // Holds only tokens; LoginDataDao reads them ordered by _id descending, so the last
        // inserted comes first.
        db.execSQL("CREATE TABLE " + TABLE_LOGIN_DATA + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "access_token TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops rather than migrates, so any version change loses the saved user and tokens before
        // onCreate rebuilds empty tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN_DATA);
        onCreate(db);
    }
}
