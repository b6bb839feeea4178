package com.zalravik.happypay.config;

/**
 * 接口地址
 */
public class Api {

    /**
     * 注册页地址，由 ApiUtils.getUrl 从服务器获取
     */
    public static String REGIST_URL = "";
}
