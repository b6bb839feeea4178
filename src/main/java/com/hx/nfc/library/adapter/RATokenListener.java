package com.hx.nfc.library.adapter;

/**
 * Callbacks made by the native kernel during RAToken_PBOC.
 */
public interface RATokenListener {
    /**
     * The card's and the terminal's data as BER-TLV bytes, and their length.
     */
    void onReturnCardInfo(byte[] cardInfo, int length);

    void onError(int errorCode);

    void onCancelCard();
}
