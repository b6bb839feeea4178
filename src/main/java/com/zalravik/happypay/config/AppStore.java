/*
 * Process-wide state held in static fields: request headers, the login token, the cached profile
 * and status codes, plus fixed key and media type strings.
 */
package com.zalravik.happypay.config;

import com.zalravik.happypay.bean.LoginData;
import com.zalravik.happypay.bean.UserInfo;
import com.lzy.okgo.model.HttpHeaders;

/**
 * 描述: 全局数据
 */
public class AppStore {

public static HttpHeaders headers = new HttpHeaders();

    public static int LOGIN_TYPE = 2;
    public static UserInfo.DataBean userInfo ;

    public static LoginData loginData;

    /**
     * Set by login, cleared when userInfo gets a 500, and sent as the Bearer token.
     */
    public static String token;

    public static int signStatus = -1;
    /**
     * Starts at -1 until getSubUser stores the server value; showBaobeiStatus reads it.
     */
    public static int baobeiStatus = -1;


    public static final String phone="";




    public static final String version_url = "url";
    public static final String WIFI_DOWN_AOK = "wifi_down_apk";
    public static final String APK_VERSION = "APK_VERSION";


    public static String deviceToken = "";

    public static final String mediaType_mfd = "multipart/form-data";
    public static final String mediaType_aj = "application/json";
}
