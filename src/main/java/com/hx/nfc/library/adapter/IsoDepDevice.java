package com.hx.nfc.library.adapter;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Log;

import com.hx.nfc.library.util.DataUtils;

import java.io.IOException;

public final class IsoDepDevice {

    /**
     * The log string.
     */
    private static final String LOG_TAG = "NFCDevice";

    /**
     * Instance.
     */
    private static IsoDepDevice instance;

    private IsoDep nfca = null;

    /**
     * construction function.
     */
    private IsoDepDevice() {
    }

    /**
     * Created lazily. release clears the instance, so the next call builds a fresh object.
     */
    public static IsoDepDevice getInstance() {
        if (instance == null) {
            instance = new IsoDepDevice();
        }
        return instance;
    }


    public final int connect(Intent nfcIntent) {
        Tag myTag = nfcIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (myTag == null) {
            return 0x0001;
        }
        // Each connect replaces the previously held IsoDep with the one for the new tag.
        nfca = IsoDep.get(myTag);
        // A tag without ISO-DEP (not a bank card) has no IsoDep.
        if (nfca == null) {
            return 0x0001;
        }

        if (!nfca.isConnected()) {
            try {
                nfca.connect();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(LOG_TAG, e.toString());
            }
        }

        nfca.isConnected();

        // Returns 0 when connected and 1 otherwise.
        return nfca.isConnected() ? 0 : 0x0001;
    }


    public final int disconnect() {
        try {
            if (nfca != null) nfca.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final int transmit(byte[] in, int inLen, byte[] out, int outLen) {
        Log.e(LOG_TAG, "transmitAPDU() enter, receBufferLen is " + outLen);

        if (null == nfca) {
            Log.e(LOG_TAG, "error. transmitAPDU(), nfca is null");
            return 0;
        }

        byte[] sendData;
        byte[] bReceiveData = null;

        DataUtils.bytesToHex(in);

        sendData = new byte[inLen];
        System.arraycopy(in, 0, sendData, 0, inLen);

        try {
            bReceiveData = nfca.transceive(sendData);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (null == bReceiveData) {
            Log.e(LOG_TAG, "error, bReceiveData is null ");
            // -4 means transceive threw or produced no response.
            return -4;
        } else {
            DataUtils.bytesToHex(bReceiveData);

            int iRet = bReceiveData.length;

            int rev = 0;
            int receLen = bReceiveData.length;

            // The response is copied only if it fits in outLen, and the byte count is returned.
            // Otherwise -3 is returned and out is left untouched.
            if (receLen <= outLen) {
                System.arraycopy(bReceiveData, 0, out, 0,
                        receLen);
                rev = receLen;
            } else {
                rev = -3;
            }
            return rev;
        }
    }


    public final void release() {
        if (nfca != null && nfca.isConnected()) {
            disconnect();
        }

        instance = null;
    }
}
