/*
 * Holds one shared IsoDep connection to a tag taken from an NFC intent. connect extracts the tag
 * and opens ISO-DEP, transmit sends raw command bytes over it and copies the reply into a caller
 * buffer, and disconnect or release close it. The instance is created lazily by getInstance and
 * dropped by release, so the next getInstance call builds a fresh object.
 */
package com.hx.nfc.library.adapter;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Log;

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

    /**
     * Set by each connect call and kept after disconnect, so transmit uses whatever tag was last
     * connected.
     */
    private IsoDep isoDep = null;

    /**
     * construction function.
     */
    private IsoDepDevice() {
    }

    public static IsoDepDevice getInstance() {
        if (instance == null) {
            instance = new IsoDepDevice();
        }
        return instance;
    }


    /**
     * Returns 0 when the tag ends up connected and 0x0001 otherwise. A failed connect is only
     * logged, and the final isConnected check decides the result.
     */
    public final int connect(Intent nfcIntent) {
        Tag tag = nfcIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return 0x0001;
        }
        isoDep = IsoDep.get(tag);
        // A tag without ISO-DEP (not a bank card) has no IsoDep.
        if (isoDep == null) {
            return 0x0001;
        }

        if (!isoDep.isConnected()) {
            try {
                isoDep.connect();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(LOG_TAG, e.toString());
            }
        }

        return isoDep.isConnected() ? 0 : 0x0001;
    }


    public final int disconnect() {
        try {
            if (isoDep != null) isoDep.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sends the first inLen bytes of in and returns the reply length. It returns -4 if transceive
     * failed, or -3 if the reply exceeds outLen, leaving out untouched. For example, a 12-byte
     * reply with outLen 256 copies 12 bytes and returns 12.
     */
    public final int transmit(byte[] in, int inLen, byte[] out, int outLen) {
        Log.e(LOG_TAG, "transmitAPDU() enter, receBufferLen is " + outLen);

        if (null == isoDep) {
            Log.e(LOG_TAG, "error. transmitAPDU(), isoDep is null");
            return 0;
        }

        byte[] sendData;
        byte[] bReceiveData = null;

        sendData = new byte[inLen];
        System.arraycopy(in, 0, sendData, 0, inLen);

        try {
            bReceiveData = isoDep.transceive(sendData);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null == bReceiveData) {
            Log.e(LOG_TAG, "error, bReceiveData is null ");
            return -4;
        } else {
            int rev = 0;
            int receLen = bReceiveData.length;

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
        if (isoDep != null && isoDep.isConnected()) {
            disconnect();
        }

        // Clearing the static lets getInstance create a new device that holds no IsoDep.
        instance = null;
    }
}
