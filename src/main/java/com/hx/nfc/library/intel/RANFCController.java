/*
 * Wraps an NFC card token behind one process-wide instance so callers can start and cancel a card
 * read for a payment. createInstance reuses or builds that instance, resets its reading flag and
 * rebinds the context, intent and listener, so it must be called before readTag. readTag checks
 * its input and then drives the token through init, connect, pboc, disconnect and free in that
 * order, reporting errors through the listener. The isReading flag is shared by readTag,
 * cancelReadTag and isReading, and it decides whether a cancel goes to the token or straight to
 * the listener.
 */
package com.hx.nfc.library.intel;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hx.nfc.library.adapter.RAToken;

public class RANFCController {

    private static final String TAG = "RANFCController";
    private static RANFCController nfccontroller = null;

    private RAToken token = null;
    private Context mContext = null;
    private Intent mIntent = null;
    private RANFCControllerListener mListener = null;
    private boolean isReading = false;
    private boolean isCancel = false;

    private RANFCController() {
    }

    private void init() {
        isReading = false;
        // An existing token is kept across createInstance calls, so only the first call allocates
        // one.
        token = (token != null) ? token : new RAToken();
    }

    private void setProperty(Context context, Intent intent, RANFCControllerListener listener) {
        mContext = context;
        mIntent = intent;
        mListener = listener;
    }

    public static RANFCController createInstance(Context context, Intent intent, RANFCControllerListener listener) {
        if (nfccontroller == null) {
            nfccontroller = new RANFCController();
        }
        nfccontroller.init();
        // Each call replaces the previous context, intent and listener, so an earlier caller stops
        // receiving callbacks.
        nfccontroller.setProperty(context, intent, listener);
        return nfccontroller;
    }

    /**
     * 读取IC卡
     *
     * @param money 交易金额
     * @param type  交易类型(1位)
     * @param date  交易日期(6位)
     * @param time  交易时间(6位)
     */
    public void readTag(String money, String type, String date, String time) {
        Log.e(TAG, "readTag..., money = " + money + ", type = " + type + ", date = " + date + ", time = " + time);

        //正在刷卡
        if (isReading) {
            mListener.onError(RAErrorCode.RA_ERRORCODE_TRANSMITING);
            return;
        }

        //token为空
        if (token == null) {
            mListener.onError(RAErrorCode.RA_ERRORCODE_NULL);
            return;
        }

        //刷卡参数校验
        if (!(type != null && type.length() == 1)
                || !(date != null && date.length() == 6)
                || !(time != null && time.length() == 6)) {
            mListener.onError(RAErrorCode.RA_ERRORCODE_PARAM);
            return;
        }

        token.init(mContext, mListener);
        long openStatus = token.connect(mIntent);
        // Only a zero result from connect starts the transaction; any other value skips pboc and
        // disconnect, but free still runs.
        if (openStatus == 0) {
            // The flag is true only while pboc runs, which is the span during which cancelReadTag
            // forwards to the token.
            isReading = true;
            token.pboc(money, type, date, time);
            isReading = false;
            token.disconnect();
        }
        token.free();
    }

    public void cancelReadTag() {
        Log.e(TAG, "cancelReadTag enter");
        // Outside an active pboc call, a cancel is reported straight to the listener as a card
        // cancel.
        if (isReading) {
            token.cancelReadTag();
        } else {
            mListener.onCancelCard();
        }
    }

    public boolean isReading() {
        Log.e(TAG, "isReading enter");
        return isReading;
    }

}
