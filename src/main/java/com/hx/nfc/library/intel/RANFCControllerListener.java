package com.hx.nfc.library.intel;

import java.util.Map;

/**
 * Callbacks of a card read started by RANFCController.readTag. They may come on the reading thread.
 */
public interface RANFCControllerListener {
    void onDectedCard();

    void onCancelCard();

    /**
     * Card data keyed by name, for example "CARDNUMBER", "TRACK2", "ICDATA".
     */
    void onReturnCardInfo(Map<String, String> cardInfo);

    /**
     * One of the RAErrorCode values or a card status word.
     */
    void onError(int errorCode);
}
