package com.hx.nfc.library.util;

public class TlvUtil {

    /**
     * Tag, one length byte and value, all in hex; the value is hex too.
     */
    public static String pack(String tag, String value) {
        return tag + String.format("%02X", value.length() / 2) + value;
    }
}
