/*
 * Classifies the device's connection into one of four Constant states on each connectivity
 * broadcast, stores it in the shared static Constant.net_connect, then passes it to an optional
 * listener. Below API 21 it checks the Wi-Fi and mobile network types separately; from API 21 on
 * it counts all known networks, using the type only when there is exactly one. The static is
 * updated on every broadcast whether or not a listener was set through setOnNetTypeListener.
 */
package com.zalravik.happypay.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.zalravik.happypay.config.Constant;

/**
 * 广播接收者 --》  监听卡店宝网络状态
 *
 */

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    /**
     * Optional; while null, onReceive still updates Constant.net_connect but notifies no one, and
     * being public it can also be assigned without the setter.
     */
    public OnNetTypeListener  netTypeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("网络状态发生变化");
        // Below API 21 the per-type getNetworkInfo lookup is used; the other branch relies on
        // getAllNetworks, which exists only from API 21.
        if (Build.VERSION.SDK_INT < 21) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo dataInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A device without Wi-Fi or a mobile radio has no info for it: not connected.
            boolean wifi = wifiInfo != null && wifiInfo.isConnected();
            boolean data = dataInfo != null && dataInfo.isConnected();

            // The four Wi-Fi/mobile combinations map one-to-one onto the four Constant states,
            // e.g. Wi-Fi connected and mobile not gives ONLY_WIFI.
            if (wifi && data) {
                //WIFI和移动网络都连接上
                Constant.net_connect = Constant.WIFI_AND_NET;
            } else if (wifi && !data) {
                //WIFI连接上，移动网络没连接上
                Constant.net_connect = Constant.ONLY_WIFI;

            } else if (!wifi && data) {
                //移动网络连接上，WIFI没连接上
                Constant.net_connect = Constant.ONLY_NET;

            } else {
                //WIFI和移动网络都没连接上
                Constant.net_connect = Constant.NO_WIFI_AND_NET;
            }

        } else {
            System.out.println("API level 大于23");
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Here only the count of networks and, for a single one, its type decide the state;
            // isConnected is not consulted in this branch.
            Network[] networks = connectivityManager.getAllNetworks();
            int length  = networks.length;
            if(length == 0){
                Constant.net_connect = Constant.NO_WIFI_AND_NET;

            }else if(length == 1){
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[0]);
                // The network may be gone by the time its info is asked for.
                if (networkInfo == null) {
                    Constant.net_connect = Constant.NO_WIFI_AND_NET;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                    Constant.net_connect = Constant.ONLY_WIFI;
                }else {
                    Constant.net_connect = Constant.ONLY_NET;
                }
            }else {
                // Two or more networks give WIFI_AND_NET without looking at their types, so two
                // mobile networks also land here.
                Constant.net_connect = Constant.WIFI_AND_NET;
            }
        }
        // The listener receives the same value just written to the shared static.
        if(netTypeListener != null){
            netTypeListener.NetType(Constant.net_connect);
        }
    }

    public void setOnNetTypeListener(OnNetTypeListener listener){
        this.netTypeListener = listener;
    }

    public interface OnNetTypeListener{
         void NetType(int netType);

    }
}
