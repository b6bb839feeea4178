/*
 * Java side of a native card kernel. The no-argument constructor loads the native library, and
 * init stores the context and listener and hands a TokenCallback to native code. connect, pboc,
 * disconnect and cancelReadTag delegate to native calls; before its call, pboc validates its
 * string arguments and packs them with a persisted counter into byte arrays. Card results come
 * back through TokenCallback into iccardinfo and on to the listener. init must run before pboc,
 * which reads the stored context.
 */
package com.hx.nfc.library.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.hx.nfc.library.intel.RANFCControllerListener;
import com.hx.nfc.library.util.DataUtils;

import java.util.HashMap;
import java.util.Map;

public class RAToken implements Parcelable {
    public static final String PARCEL_KEY = "com.dynamicode.dctokenkernel.RAToken.serkey";
    public static String TAG = RAToken.class.getSimpleName();
    private TokenCallback tokenListener;
    private Context mContext;
    /**
     * Filled by TokenCallback for each card read and passed whole to the listener.
     */
    final Map<String, String> iccardinfo = new HashMap<>();
    RANFCControllerListener mListener;

    /**
     * Reads nothing from the parcel and does not load the native library, and writeToParcel writes
     * nothing, so a token rebuilt from a parcel holds no state.
     */
    public RAToken(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RAToken> CREATOR = new RATokenCreator();

    public long init(Context context, RANFCControllerListener nfcListener) {
        mContext = context;
        mListener = nfcListener;
        return RAToken_Init(context, tokenListener = new TokenCallback(this));
    }

    private native long RAToken_Init(Context context, RATokenListener listener);

    public void free() {
        RAToken_Free();
    }

    private native void RAToken_Free();

    public RAToken() {
        System.loadLibrary("token");
        Log.i("RAToken.java", "loadLibrary(libtoken.so)");
    }

    /**
     * PBOCTransation
     */
    public long pboc(String amount, String tranType, String date, String time) {
        String param = tranType;

        String amt = "";
        // 将金额转换为内核可以处理的格式
        if (amount != null && amount.length() != 0) {
            // Builds a 12-digit amount: the integer part is left-padded to ten digits and followed
            // by two decimal digits. "12.5" gives "000000001250" and "7" gives "000000000700". An
            // integer part longer than ten digits is neither padded nor cut.
            String[] split = amount.split("\\.");
            int splitLen = split.length;
            StringBuffer sb = new StringBuffer();
            if (splitLen == 1) {
                for (int i = 0; i < 10 - split[0].length(); i++) {
                    sb.append("0");
                }
                sb.append(split[0]).append("00");
                amt = sb.toString();
            } else if (splitLen == 2) {
                for (int i = 0; i < 10 - split[0].length(); i++) {
                    sb.append("0");
                }
                sb.append(split[0]);
                if (split[1].length() > 2) {
                    sb.append(split[1].substring(0, 2));
                } else if (split[1].length() == 1) {
                    sb.append(split[1]).append("0");
                } else if (split[1].length() == 2) {
                    sb.append(split[1]);
                }
                amt = sb.toString();
            }
        } else {
            amt = "000000000000";
        }
        if (null == tranType) {
            return 1;
        }
        // Only "2" and "4" are accepted, becoming "02" and "04"; anything else returns 1.
        if (tranType != null && (param.equals("2") || param.equals("4"))) {
            if (param.length() == 1) {
                param = "0" + param;
            }
        } else {
            return 1;
        }
        // The date and time must each be six hex characters, three bytes.
        if (null == date || date.length() != 6) {
            return 1;
        }
        if (time == null || time.length() != 6) {
            return 1;
        }

        SharedPreferences preferences = mContext.getSharedPreferences(
                "COM_HX_NFC_LIBRARY_UITL_COUNTER", Context.MODE_PRIVATE);
        // The stored counter defaults to 1 and is incremented before use, so the first transaction
        // sends 2. A value reaching 65535 wraps to 1. A failed commit returns 1 without calling
        // the kernel.
        int counter = preferences.getInt("counter", 1) + 1;
        if (counter >= 65535)
            counter = 1;

        boolean editCommit = preferences.edit().putInt("counter", counter).commit();
        if (!editCommit) return  1;
        byte[] tran_counter = new byte[2];
        // Big-endian in two bytes: counter 300 gives 0x01, 0x2C.
        tran_counter[0] = (byte) (counter >> 8);
        tran_counter[1] = (byte) counter;
        // 重新将相关参数转成字节序列，符合内核接口要求
        byte[] tran_amount = DataUtils.hexToBytes(amt);
        byte[] tran_type = DataUtils.hexToBytes(param);
        byte[] tran_date = DataUtils.hexToBytes(date);
        byte[] tran_time = DataUtils.hexToBytes(time);

        // Each length is half the hex string length: amount 6, type 1, date 3, time 3.
        return RAToken_PBOC(tran_amount, amt.length() / 2, tran_type,
                param.length() / 2, tran_date, date.length() / 2,
                tran_time, time.length() / 2, tran_counter, 2);
    }

    private native long RAToken_PBOC(
            byte[] tran_amount, int tran_amountlen,
            byte[] tran_type, int tran_typelen,
            byte[] tran_date, int tran_datelen,
            byte[] tran_time, int tran_timelen,
            byte[] tran_counter, int tran_counterlen
    );

    /**
     * connect, disconnect and cancelReadTag return the native results unchanged.
     */
    public long connect(Intent intent) {
        return RAToken_Connect(intent);
    }

    private native long RAToken_Connect(Intent intent);

    public long disconnect() {
        return RAToken_DisConnect();
    }

    private native long RAToken_DisConnect();

    public long cancelReadTag() {
        return RAToken_CancelReadTag();

    }

    private native long RAToken_CancelReadTag();

}
