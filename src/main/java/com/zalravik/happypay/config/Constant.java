/*
 * Holds app-wide values other classes change at runtime: the outgoing IP and the network state,
 * which reads WIFI_AND_NET until first updated.
 */
package com.zalravik.happypay.config;

/**
 * 常量
 */
public class Constant {

    /**
     * 公网IP，ApiUtils.getOutNetIP 获取，失败时为本机IP
     */
    public static String LOCAL_IP = "";

    //网络状态，NetworkConnectChangedReceiver 更新
    public static final int WIFI_AND_NET = 0;
    public static final int ONLY_WIFI = 1;
    public static final int ONLY_NET = 2;
    public static final int NO_WIFI_AND_NET = 3;

    public static int net_connect = WIFI_AND_NET;
}
