package com.hx.nfc.library.a;

/**
 * Library flag read by RANFCController before its first instance is created.
 */
public class c {
    public static boolean a;
}
