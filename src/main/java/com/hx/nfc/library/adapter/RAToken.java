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

/**
 * No fields are written to or read from a parcel, so an unparcelled instance has no context,
 * listener or native state.
 */
public class RAToken implements Parcelable {
    public static final String PARCEL_KEY = "com.dynamicode.dctokenkernel.RAToken.serkey";
    public static String TAG = RAToken.class.getSimpleName();
    private TokenCallback tokenListener;
    private Context mContext;
    final Map<String, String> iccardinfo = new HashMap<>();
    RANFCControllerListener mListener;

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
        // The callback is stored in a field, keeping a Java reference to the object handed to
        // native code.
        return RAToken_Init(context, tokenListener = new TokenCallback(this));
    }

    private native long RAToken_Init(Context context, RATokenListener listener);

    public void free() {
        RAToken_Free();
    }

    private native void RAToken_Free();

    public RAToken() {
        // Only this constructor loads the native library; the Parcel constructor does not.
        System.loadLibrary("token");
        Log.i("RAToken.java", "loadLibrary(libtoken.so)");
    }

    /**
     * PBOCTransation
     */
    public long pboc(String amount, String tranType, String reader_terminal, String reader_exchangeSerial) {
        String param = tranType;

        String amt = "";
        // 将金额转换为内核可以处理的格式
        if (amount != null && amount.length() != 0) {
            String[] split = amount.split("\\.");
            int splitLen = split.length;
            StringBuffer sb = new StringBuffer();
            if (splitLen == 1) {
                sb.append("");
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
            // A null or empty amount is sent as twelve zeros, six bytes after hex conversion.
            amt = "000000000000";
        }
        if (null == tranType) {
            return 1;
        }
        // Only "2" or "4" is accepted, padded to "02" or "04" so it converts to one byte.
        if (tranType != null && (param.equals("2") || param.equals("4"))) {
            if (param.length() == 1) {
                param = "0" + param;
            }
        } else {
            return 1;
        }
        // The terminal id and serial must each be six hex characters, three bytes.
        if (null == reader_terminal || reader_terminal.length() != 6) {
            return 1;
        }
        if (reader_exchangeSerial == null || reader_exchangeSerial.length() != 6) {
            return 1;
        }

        SharedPreferences preferences_salt = mContext.getSharedPreferences(
                "COM_HX_NFC_LIBRARY_UITL_COUNTER", Context.MODE_PRIVATE);
        // The counter starts from a default of 1, so the first call sends 2. It wraps to 1 on
        // reaching 65535, keeping values in 1..65534 so they fit in two bytes.
        int nLen = preferences_salt.getInt("counter", 1) + 1;
        if (nLen >= 65535)
            nLen = 1;

        // The new counter is persisted before use. If the commit fails, 1 is returned and the
        // native call is skipped.
        Boolean editCommit = preferences_salt.edit().putInt("counter", nLen).commit();
        if (!editCommit) return  1;
        byte[] byte_len = new byte[2];
        // The counter is big-endian, e.g. 300 -> 0x01, 0x2C.
        byte_len[0] = (byte) (nLen >> 8);
        byte_len[1] = (byte) nLen;
        // 重新将相关参数转成字节序列，符合内核接口要求
        byte[] tran_amount = DataUtils.hexToBytes(amt);
        byte[] tran_type = DataUtils.hexToBytes(param);
        byte[] term_id = DataUtils.hexToBytes(reader_terminal);
        byte[] pboc_Param = DataUtils.hexToBytes(reader_exchangeSerial);

        // Each length is half the hex string length: amount 6, type 1, terminal 3, serial 3.
        return RAToken_PBOC(tran_amount, amt.length() / 2, tran_type,
                param.length() / 2, term_id, reader_terminal.length() / 2,
                pboc_Param, reader_exchangeSerial.length() / 2, byte_len, 2);
    }

    private native long RAToken_PBOC(
            byte[] tran_amount, int tran_amountlen,
            byte[] tran_type, int tran_typelen,
            byte[] term_id, int term_idlen,
            byte[] pboc_Param, int pboc_Paramlen,
            byte[] preferences_salt, int preferences_saltlen
    );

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
