/*
 * Static helpers that call the shop gateway through OkGo and return parsed results through the
 * small callback interfaces declared at the end, plus helpers that read the device's IP address.
 * Login stores the phone and access token in SPUtils and AppStore.token. userInfo reads that saved
 * token, and getSubUser, getUrl and getOpenIdStatus send AppStore.token as a Bearer header, so all
 * of them depend on a completed login. getSubUser fills AppStore.baobeiStatus, which
 * showBaobeiStatus later reads to choose its dialog text. The requests run asynchronously, so
 * results arrive through callbacks or shared static fields rather than return values.
 */
package com.zalravik.happypay.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.google.gson.Gson;
import com.zalravik.happypay.JsbApplication;
import com.zalravik.happypay.activity.ActivityReal;
import com.zalravik.happypay.bean.LoginData;
import com.zalravik.happypay.bean.OpenIdEntity;
import com.zalravik.happypay.bean.UserInfo;
import com.zalravik.happypay.bean.param.PLogin;
import com.zalravik.happypay.bean.param.PMsg;
import com.zalravik.happypay.callback.DialogCallback;
import com.zalravik.happypay.common.SPUtils;
import com.zalravik.happypay.common.T;
import com.zalravik.happypay.login.LoginActivity;
import com.zalravik.happypay.sqlite.dao.LoginDataDao;
import com.zalravik.happypay.sqlite.dao.UserDao;
import com.zalravik.happypay.utils.DialogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUtils {


    public static final String TAG = "获取IP";

    /**
     * 是否已登录：本地保存了账号密码，或存在登录记录
     *
     * @param activity
     */
    public static boolean isOnline(Activity activity) {
        //方案1
        String phoneString = SPUtils.getStringData(activity,"phone", "");
        // The first check passes only when both the saved phone and the saved password are
        // non-empty. Because login saves an empty password, this check fails after a normal login,
        // and the stored login record decides instead.
        String password = SPUtils.getStringData(activity,"password", "");
        if (!TextUtils.isEmpty(phoneString) && !TextUtils.isEmpty(password)) {
            return true;
        } else {
            //方案2
            if (LoginDataDao.getInstance(activity).getUserDatas().get(0) != null) {
                return true;
            }
        }
        return false;
    }


    /**
     * Serialises msgType, phone, code and uuid with Gson and posts them as the JSON body with the
     * shared AppStore headers. The server's msg is toasted on every parsed response, but callBack
     * runs only when code is 200. A body that is not JSON is only printed, and the caller gets no
     * callback.
     */
    public static void sendCode(Activity activity, int msgType, String phone, String code, String uuid, MsgCallBack callBack) {
        PMsg pMsg = new PMsg();
        pMsg.msgType = msgType;
        pMsg.phone = phone;
        pMsg.code = code;
        pMsg.uuid = uuid;
        String resultStr = new Gson().toJson(pMsg);
        // FormBody.create here is the inherited RequestBody factory and the media type is
        // application/json, so the JSON string is sent raw rather than as form fields.
        RequestBody body = FormBody.create(MediaType.parse(AppStore.mediaType_aj), resultStr);
        // Tagging the request with the activity lets OkGo cancel it by that tag when the screen
        // goes away.
        OkGo.<String>post("https://gateway.shop.example/api/commApi/sendMsg")
                .tag(activity)
                .headers(AppStore.headers)
                .upRequestBody(body)
                .execute(new DialogCallback<String>(activity, String.class) {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("https://gateway.shop.example/api/commApi/sendMsg", response.body());
                try {
                    JSONObject jsonObjectText = new JSONObject(response.body());
                    int code = jsonObjectText.optInt("code");
                    String message = jsonObjectText.optString("msg");
                    T.showShort(activity, message);
                    if (code == 200) {
                        if (callBack != null) {
                            callBack.callBack();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sends phone, password and SMS code together, with loginFlag taken from AppStore.LOGIN_TYPE
     * and regSource fixed to android. On code 200 the data field is parsed into LoginData. A
     * non-null result saves the phone, saves an empty password, and stores the access token both
     * in AppStore.token and under the SPUtils key token, which userInfo reads. loginBack gets the
     * parsed value on any 200 response, even when data was empty and Gson returned null.
     */
    public static void login(Activity activity, String phone, String pswd, String yzmCode, LoginBack loginBack) {

        String TOKEN = null;

        PLogin pInfo = new PLogin();

        pInfo.loginFlag = AppStore.LOGIN_TYPE;
        pInfo.mobile = phone;
        pInfo.password = pswd;
        pInfo.smsCode = yzmCode;
        pInfo.regSource = "android";
        String resultStr = new Gson().toJson(pInfo);

        // TOKEN is null in this method, so the body is always the serialised PLogin JSON.
        RequestBody body = FormBody.create(MediaType.parse(AppStore.mediaType_aj), !TextUtils.isEmpty(TOKEN) ? TOKEN : resultStr);
        OkGo.<String>post("https://gateway.shop.example/api/userApi/login")
                .tag(activity)
                .headers(AppStore.headers)
                .upRequestBody(body)
                .execute(new DialogCallback<String>(activity, String.class) {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObjectText = new JSONObject(response.body());
                    int code = jsonObjectText.optInt("code");
                    String message = jsonObjectText.optString("msg");
                    String data = jsonObjectText.optString("data");
                    // The server message is toasted before the code is checked, so users see it on
                    // failure as well as on success.
                    T.showShort(activity, message);

                    if (code == 200) {
                        LoginData loginData = new Gson().fromJson(data, LoginData.class);
                        if (loginData != null) {
                            SPUtils.saveStringData(activity,"phone", phone);
                            // The password itself is not kept on the device.
                            SPUtils.saveStringData(activity,"password", "");
                            AppStore.token = loginData.getAccess_token();
                            SPUtils.saveStringData(activity,"token", loginData.getAccess_token());
                        }
                        if (loginBack != null) {
                            loginBack.callBack(loginData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Logs the error body after the superclass handling runs; loginBack is not called when
            // the request fails.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("onError", String.valueOf(response.body()));
            }
        });
    }

    /**
     * Fetches the profile using the token that login saved. With no saved token, it opens
     * LoginActivity and sends no request. Code 200 caches the data in AppStore.userInfo and in
     * UserDao, then calls back with the full response. Code 500 is handled as an expired session:
     * the token is cleared in memory and in SPUtils, and the callback gets null. Other codes and
     * parse errors call nothing back.
     */
    public static void userInfo(Activity activity, UserInfoBack userInfoBack) {
        String token = SPUtils.getStringData(activity,"token", "");

        if (TextUtils.isEmpty(token)) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }

        OkGo.<String>get("https://gateway.shop.example/api/userApi/userInfo")
                .tag(activity)
                .headers("Authorization", "Bearer " + token)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    Gson gson = new Gson();
                    UserInfo userInfo = gson.fromJson(response.body(), UserInfo.class);
                    if (userInfo.code == 200) {
                        if (userInfo != null) {
                            AppStore.userInfo = userInfo.data;
                            // Clearing the table before adding leaves UserDao holding only the
                            // profile just fetched.
                            UserDao.getInstance(activity).clearList();
                            UserDao.getInstance(activity).addUser(userInfo.data);

                            if (userInfoBack != null) {
                                userInfoBack.callBack(userInfo);
                            }

                        }
                    } else if (userInfo.code == 500) {
                        AppStore.token = "";
                        SPUtils.saveStringData(JsbApplication.getAppContext(),"token", "");

                        if (userInfoBack != null) {
                            userInfoBack.callBack(null);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps the path in a File without checking that it exists; the upload request reports any
     * problem.
     */
    public static void upload(Activity activity, String path, ImgCallBackLinterner callBackLinterner) {

        tempUpload(activity, new File(path), callBackLinterner);
    }

    public static void upload(Activity activity, File file, ImgCallBackLinterner callBackLinterner) {
        tempUpload(activity, file, callBackLinterner);
    }

    /**
     * Posts the file as the multipart field file, with no per-request headers. On code 200 the
     * top-level imgUrl field goes to the listener; any other code shows the server message for
     * 1500 ms. The tag is the application context, so cancelling by the activity's tag leaves this
     * upload running.
     */
    public static void tempUpload(Activity activity, File file, ImgCallBackLinterner callBackLinterner) {
        OkGo.<String>post("https://gateway.shop.example/api/commApi/upload")
                .tag(JsbApplication.getAppContext())
                .params("file", file)
                .execute(new DialogCallback<String>(activity, String.class) {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("https://gateway.shop.example/api/commApi/upload", response.body());
                try {
                    JSONObject jsonObjectText = new JSONObject(response.body());
                    int code = jsonObjectText.optInt("code");
                    String message = jsonObjectText.optString("msg");
                    String imgUrl = jsonObjectText.optString("imgUrl");
                    if (code == 200) {
                        if (callBackLinterner != null) {
                            callBackLinterner.ImgCallBack(imgUrl);
                        }
                    } else {
                        T.show(activity, message, 1500);
                    }

                } catch (Exception e) {
                    // Logs the exception message before the stack trace so that upload failures
                    // can be found under their own tag.
                    Log.e("upload-eException", e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Uses the same request shape and response handling as tempUpload, but posts to the bmpUpload
     * endpoint and does not log the response body.
     */
    public static void bmpUpload(Activity activity, File file, ImgCallBackLinterner callBackLinterner) {
        OkGo.<String>post("https://gateway.shop.example/api/commApi/bmpUpload")
                .tag(JsbApplication.getAppContext())
                .params("file", file)
                .execute(new DialogCallback<String>(activity, String.class) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObjectText = new JSONObject(response.body());
                    int code = jsonObjectText.optInt("code");
                    String message = jsonObjectText.optString("msg");
                    String imgUrl = jsonObjectText.optString("imgUrl");
                    if (code == 200) {
                        if (callBackLinterner != null) {
                            callBackLinterner.ImgCallBack(imgUrl);
                        }
                    } else {
                        T.show(activity, message, 1500);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 其他接口简单操作
     * <p>
     * 报备状态
     */
    public static void getSubUser(CallBackMsg callBackMsg) {
        // Stores the integer data field in AppStore.baobeiStatus on code 200 and then calls
        // toToast with true. That is the only value this method ever passes, and other codes
        // produce no callback. No tag is set, so the request is not tied to a screen.
        OkGo.<String>get("https://gateway.shop.example/api/merApi/getSubUser")
                .headers("Authorization", "Bearer " + AppStore.token)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObjectText = new JSONObject(response.body());
                    int code = jsonObjectText.optInt("code");
                    String message = jsonObjectText.optString("msg");
                    // optInt gives 0 when data is missing or not numeric, so such a 200 response
                    // stores status 0.
                    int data = jsonObjectText.optInt("data");
                    if (code == 200) {
                        AppStore.baobeiStatus = data;
                        if (callBackMsg != null) {
                            callBackMsg.toToast(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the img and uuid pair without headers and passes both to callBackImg only on code
     * 200; CallBackImg names the first value base64Img.
     */
    public static void getCode(Activity activity, CallBackImg callBackImg) {
        OkGo.<String>get("https://gateway.shop.example/api/commApi/getCode").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObjectText = new JSONObject(response.body());
                    int code = jsonObjectText.optInt("code");
                    String message = jsonObjectText.optString("msg");
                    String img = jsonObjectText.optString("img");
                    String uuid = jsonObjectText.optString("uuid");
                    if (code == 200) {
                        if (callBackImg != null) {
                            callBackImg.back(img, uuid);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void getUrl() {
        // Only a 200 response with a non-empty data string overwrites the static Api.REGIST_URL.
        // Failures and empty values keep the value it already has.
        OkGo.<String>get("https://gateway.shop.example/api/userApi/getUrl")
                .headers("Authorization", "Bearer " + AppStore.token)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("https://gateway.shop.example/api/userApi/getUrl", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("msg");
                    String url = jsonObject.optString("data");
                    if (code == 200) {
                        if (!TextUtils.isEmpty(url)) {
                            Api.REGIST_URL = url;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void getOpenIdStatus(Activity activity, CallBackOpenId callBackOpenId) {
        // Parses the whole body into OpenIdEntity. On code 200 it passes data.status and
        // data.andriodAuthUrl to backType; other codes show the server msg for 2000 ms. A response
        // without a data object raises inside the try and is only printed.
        OkGo.<String>get("https://gateway.shop.example/api/merApi/getOpenIdStatus")
                .tag(activity)
                .headers("Authorization", "Bearer " + AppStore.token)
                .execute(new DialogCallback<String>(activity, String.class) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    Gson gson = new Gson();
                    OpenIdEntity openIdEntity = gson.fromJson(response.body(), OpenIdEntity.class);
                    if (openIdEntity.code == 200) {
                        if (callBackOpenId != null) {
                            callBackOpenId.backType(openIdEntity.data.status, openIdEntity.data.andriodAuthUrl);
                        }
                    } else {
                        T.show(activity, openIdEntity.msg, 2000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 登陆失效弹框
     */
    public static void openLoginMsg(Activity activity) {
        // Only the confirming choice opens LoginActivity. Cancelling does nothing here: no token
        // or saved data is cleared.
        DialogUtils.showTempDialog(activity, "提示", "取消", "确定", "请重新登录!", new DialogUtils.CallBackt() {
            @Override
            public void onSelect(boolean isOk) {
                if (isOk) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
            }
        });
    }

    /**
     * 报备状态更新
     */
    public static void showBaobeiStatus(Activity activity) {
        // Chooses the message and confirm text from AppStore.baobeiStatus. Values -1 and 2 offer a
        // button that leads to ActivityReal, and 0 offers only an acknowledgement. For any other
        // value, such as 1, both texts stay null when the dialog is shown.
        String s1 = null;
        String s2 = null;
        if (AppStore.baobeiStatus == -1) {
            s1 = "商户资料未报备";
            s2 = "完善信息";
        }
        if (AppStore.baobeiStatus == 0) {
            s1 = "商户资料审核中";
            s2 = "好的";
        }
        if (AppStore.baobeiStatus == 2) {
            s1 = "商户资料待补全";
            s2 = "完善信息";
        }
        DialogUtils.showTempDialog(activity, "提示", "稍后完善", s2, s1, new DialogUtils.CallBackt() {
            @Override
            public void onSelect(boolean isOk) {
                if (isOk) {
                    // The status is read again at click time, so its value when the user answers
                    // decides whether ActivityReal opens.
                    if (AppStore.baobeiStatus == 2 || AppStore.baobeiStatus == -1) {
                        activity.startActivity(new Intent(activity, ActivityReal.class));
                    }
                }
            }
        });
        return;
    }

    /**
     * Walks the network interfaces in enumeration order and returns the first IPv4 address that is
     * not loopback, skipping IPv6. Returns the empty string when none is found or when listing
     * interfaces throws.
     */
    public static String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        Log.e("getIpAddress", inetAddress.getHostAddress());
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("getIpAddress-SocketException", ex.getMessage());
            ex.printStackTrace();
        }
        return "";
    }


    /**
     * 获取WiFi下的IP
     *
     * @param mContext
     * @return
     */
    public static String getLocalIPAddress(Context mContext) {
        // Reads the current Wi-Fi connection's address as an int and formats it. Android reports 0
        // when Wi-Fi has no address, which formats as 0.0.0.0.
        WifiManager wifiManager = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);//获取wifi服务
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return FormatIP(ipAddress);
    }

    public static String FormatIP(int i) {
        // formatIpAddress reads the int as little-endian bytes, matching WifiInfo.getIpAddress.
        // For example, 0x0100A8C0 becomes 192.168.0.1.
        return Formatter.formatIpAddress(i);
    }

    /**
     * Branches on the active network type. Mobile data scans the interfaces the same way
     * getIpAddress does, and Wi-Fi formats the WifiInfo address. Returns null when there is no
     * connection, for other network types, and when the mobile scan finds nothing or throws,
     * because a mobile network never matches the Wi-Fi branch afterwards.
     */
    public static String getIPAddress(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            Log.e("getIPAddress", "info:" + info);
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                Log.e("getIPAddress", "type:" + info.getType());
                try {
                    //获取本地设备的所有网络接口
                    Enumeration<NetworkInterface> enumerationNi = NetworkInterface.getNetworkInterfaces();
                    while (enumerationNi.hasMoreElements()) {
                        NetworkInterface networkInterface = enumerationNi.nextElement();
                        //获取与该网络接口绑定的所有IP地址
                        Enumeration<InetAddress> enumerationAddress = networkInterface.getInetAddresses();
                        while (enumerationAddress.hasMoreElements()) {
                            InetAddress inetAddress = enumerationAddress.nextElement();
                            //当前ip不是回环地址&&是ipv4（ip6的长度有点太长）
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    Log.e("getIPAddress", "SocketException:" + e.getMessage());
                    e.printStackTrace();
                }
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                //当前使用WIFI网络
                WifiManager wifiManager = (WifiManager)
                        context.getSystemService(Context.WIFI_SERVICE);
                //获取当前连接信息
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                //IP地址
                int ipAddress = wifiInfo.getIpAddress();
                //格式化IP
                return Formatter.formatIpAddress(ipAddress);
            }
        } else {
            //当前无网络连接
            Log.e("getIPAddress", "未连接网络");
            return null;
        }
        return null;
    }

    /**
     * 异步获取外网IP并存入 Constant.LOCAL_IP，失败时改用本机IP；返回值恒为空串
     */
    public static String getOutNetIP(Activity activity){
        // ip is never reassigned, because the answer arrives later through Constant.LOCAL_IP;
        // callers must read that field after the request completes.
        String ip = "";
        try {
            OkGo.<String>get("http://txt.go.sohu.com/ip/soip")
                    .tag(activity)
                    .execute(new com.lzy.okgo.callback.StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String ipMsg = response.body();
                            Log.e("获取ip",ipMsg);
                            String ipx = ipMsg.split("window.sohu_user_ip=\"")[1].split("\";")[0];
                            Log.e("获取ip-str",ipx);
                            Constant.LOCAL_IP = ipx;
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                            // If the request fails, the first local non-loopback IPv4 address is
                            // stored instead, or the empty string if none exists.
                            Constant.LOCAL_IP = ApiUtils.getIpAddress();
                        }
                    });

        } catch (Exception e) {
            // This catch sees only exceptions raised while building or queueing the request; the
            // callbacks run later, outside this try.
            Constant.LOCAL_IP = getIpAddress();
            Log.e("获取IP","获取IP地址时出现异常，异常信息是："+e.toString());
        }
    return ip;
}

    public static interface MsgCallBack {
        void callBack();
    }


    /**
     * Receives the parsed LoginData from a 200 login response, which can be null when data was
     * empty.
     */
    public static interface LoginBack {
        void callBack(LoginData userInfo);
    }

    /**
     * Receives the whole UserInfo response on code 200, or null on code 500.
     */
    public static interface UserInfoBack {
        void callBack(UserInfo userInfo);
    }


    /**
     * Receives imgUrl from a 200 upload response; it is the empty string when the field is absent.
     */
    public static interface ImgCallBackLinterner {
        void ImgCallBack(String url);
    }

    /**
     * getSubUser calls this only on success and always with true.
     */
    public static interface CallBackMsg {
        void toToast(boolean isOk);
    }

    public static interface CallBackImg {
        void back(String base64Img, String uuId);
    }


    /**
     * type is data.status and url is data.andriodAuthUrl from the OpenIdEntity response.
     */
    public static interface CallBackOpenId {
        void backType(int type, String url);
    }
}
