package com.zalravik.happypay;

import android.nfc.tech.IsoDep;

import com.hx.nfc.library.util.DataUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;

/**
 * A contactless bank card held to the phone: every IsoDep answers the APDUs from {@link #script},
 * shared by all instances because IsoDep.get makes a new one per call. connect, isConnected and
 * close come from Robolectric's tag shadow.
 */
@Implements(IsoDep.class)
public class ShadowCardIsoDep extends ShadowIsoDep {

    /** Pairs of hex strings: a command prefix and the card's answer to a command starting so. */
    static volatile String[] script = new String[0];

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        String apdu = DataUtils.bytesToHex(data);
        for (int i = 0; i + 1 < script.length; i += 2) {
            if (apdu.startsWith(script[i])) return DataUtils.hexToBytes(script[i + 1]);
        }
        throw new IOException("tag lost on " + apdu);
    }
}
