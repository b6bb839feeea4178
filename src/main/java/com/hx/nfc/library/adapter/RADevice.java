/*
 * Wraps the shared IsoDepDevice behind a static field common to all RADevice objects, returning
 * 0x0001 (or 1 from transmitAPDU) whenever no device is set.
 */
package com.hx.nfc.library.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RADevice  {
    private static String TAG = RADevice.class.getSimpleName();
    private static IsoDepDevice mDevice = null;
    /**
     * Assigns the device only when none is held, so later instances reuse the first one.
     */
    public RADevice(Context ctx) {
        if (null == mDevice)
            setDevice(IsoDepDevice.getInstance());
    }
    private static void setDevice(IsoDepDevice device) {
        mDevice = device;
    }
    public int transmitAPDU(byte[] apduIn, int apduInLen, byte[] apduOut, int apduOutLen) {
        Log.i(TAG, "transmitAPDU Enter");
        if (null == mDevice) {
            Log.e(TAG, "transmitAPDU.(m_deviceTrans == null)");
            return 1;
        }
        return mDevice.transmit(apduIn, apduInLen, apduOut, apduOutLen);
    }
    public int connectDevice(Intent intent) {
        if (mDevice == null) return 0x0001;
        return mDevice.connect(intent);
    }
    public int disconnectDevice() {
        if (mDevice == null) return 0x0001;
        return mDevice.disconnect();
    }
    /**
     * 释放资源
     */
    public int destroyResource() {
        if (mDevice == null) return 0x0001;
        // After release and nulling, every call returns its error code until another RADevice is
        // constructed.
        mDevice.release();
        mDevice = null;
        return 0;
    }
}
