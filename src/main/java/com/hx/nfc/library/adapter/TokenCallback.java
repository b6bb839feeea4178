/*
 * Turns the kernel's TLV card data into a tag-to-value map and rebuilds a fixed-order TLV string,
 * ICDATA, from selected tags. It then fills iccardinfo with track, card number, sequence, expiry
 * and ICDATA entries before handing the map to the listener. The DF75 value chooses between plain
 * hex ICDATA, encoded ICDATA, or one of several error codes. All three callbacks rely on
 * token.mListener, which RAToken.init sets.
 */
package com.hx.nfc.library.adapter;

import android.util.Log;

import com.hx.nfc.library.intel.RAErrorCode;
import com.hx.nfc.library.util.DataUtils;
import com.hx.nfc.library.util.TlvItem;
import com.hx.nfc.library.util.TlvUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives native callbacks and forwards them to the listener given to RAToken.init. Card data
 * collects in the token's iccardinfo map, emptied for each card read, so no key of an earlier
 * card stays.
 */
final class TokenCallback implements RATokenListener {
    private RAToken token;

    TokenCallback(RAToken token) {
        this.token = token;
    }

    @Override
    public final void onReturnCardInfo(byte[] cardInfo, int length) {
        Log.d(RAToken.TAG, "onReturnCardInfo");
        token.iccardinfo.clear();
        ArrayList<TlvItem> list = DataUtils.parseTlv(cardInfo);
        Map<String, String> map = null;

        if (list == null) {
            map = null;
        } else {
            map = new HashMap<String, String>();
            int length_emv = list.size();
            char tag1, tag2;
            String value;
            for (int i = 0; i < length_emv; i++) {
                TlvItem tlvEntry = list.get(i);
                // Only items with tag length 1 or 2 get map keys; any other length is dropped.
                // Keys are the DataUtils hex form of the tag characters, and the lookups below use
                // keys such as "9F02", so that encoding must match them.
                int tagType = tlvEntry.getTagLength();
                tag1 = tlvEntry.getTag1();
                tag2 = tlvEntry.getTag2();
                value = tlvEntry.getValue();

                if (tagType == 1) {
                    map.put(DataUtils.bytesToHex(DataUtils.charsToBytes("" + tag1)), value);
                } else if (tagType == 2) {
                    map.put(DataUtils.bytesToHex(DataUtils.charsToBytes("" + tag1 + tag2)), value);

                }
            }
        }

        if (map == null) {
            onError(RAErrorCode.RA_ERRORCODE_CARD_DATA);
            return;
        }

        // Missing tags become empty strings so each TlvUtil.pack call below still receives a
        // value.
        String AIP = map.get("82") == null ? "" : map.get("82");
        String DF_NAME = map.get("84") == null ? "" : map.get("84");
        String TVR = map.get("95") == null ? "" : map.get("95");
        String TT = map.get("9A") == null ? "" : map.get("9A");
        String TT2 = map.get("9C") == null ? "" : map.get("9C");

        String CC = map.get("5F2A") == null ? "" : map.get("5F2A");
        String AMTAUTH = map.get("9F02") == null ? "" : map.get("9F02");
        String AMTOTHER = map.get("9F03") == null ? "" : map.get("9F03");
        String IAD = map.get("9F10") == null ? "" : map.get("9F10");
        String TC = map.get("9F1A") == null ? "" : map.get("9F1A");
        String CRY = map.get("9F26") == null ? "" : map.get("9F26");
        String CID = map.get("9F27") == null ? "" : map.get("9F27");
        String TTC = map.get("9F33") == null ? "" : map.get("9F33");
        String CV = map.get("9F34") == null ? "" : map.get("9F34");
        String ATC = map.get("9F36") == null ? "" : map.get("9F36");
        String UN = map.get("9F37") == null ? "" : map.get("9F37");
        String TECHNIQUE = map.get("9F35") == null ? "" : map.get("9F35");
        String APPNSN = map.get("9F41") == null ? "" : map.get("9F41");
        String EXAPP = map.get("5F24") == null ? "" : map.get("5F24");

        // The order of this concatenation fixes the tag order inside ICDATA, which ends with a
        // fixed hex suffix.
        String ICDATA = TlvUtil.pack("9F33", TTC) + TlvUtil.pack("95", TVR)
                + TlvUtil.pack("9F1A", TC) + TlvUtil.pack("9A", TT) + TlvUtil.pack("9F37",
                UN) + TlvUtil.pack("82", AIP) + TlvUtil.pack("9F36", ATC)
                + TlvUtil.pack("9F26", CRY) + TlvUtil.pack("9F10", IAD)
                + TlvUtil.pack("9C", TT2) + TlvUtil.pack("9F02", AMTAUTH)
                + TlvUtil.pack("5F2A", CC) + TlvUtil.pack("9F03", AMTOTHER)
                + TlvUtil.pack("9F34", CV) + TlvUtil.pack("9F27", CID)
                + TlvUtil.pack("84", DF_NAME)
                + TlvUtil.pack("9F35", TECHNIQUE)
                + TlvUtil.pack("9F41", APPNSN)
                + "9F090200019F1E083132333435363738";
        String TRACK2 = map.get("57");
        if (TRACK2 != null) {
            // TRACK2 and TRACK2LENGTH are stored before the checks below, so an error path leaves
            // them in iccardinfo.
            token.iccardinfo.put("TRACK2LENGTH", String.valueOf(TRACK2.length()));
            token.iccardinfo.put("TRACK2", TRACK2);

            String CN = map.get("5A");
            if (CN != null) {
                // Removes every F character, such as padding after the digits. A value made only
                // of Fs leaves nothing and reports READ_CARDNUMBER. If tag 5A is absent, no
                // CARDNUMBER key is set and processing continues.
                CN = CN.replaceAll("F", "");
                if (CN != null && !"".equals(CN)) {
                    token.iccardinfo.put("CARDNUMBER", CN);
                } else {
                    onError(RAErrorCode.RA_ERRORCODE_READ_CARDNUMBER);
                    return;
                }
            }

            String CRDSQN = map.get("5F34");
            // An absent or empty sequence number or expiry falls back to "00".
            if (CRDSQN != null && !"".equals(CRDSQN)) {
                token.iccardinfo.put("CRDSQN", CRDSQN);
            } else {
                token.iccardinfo.put("CRDSQN", "00");
            }

            String EXP = map.get("5F24");
            if (EXP != null && !"".equals(EXP)) {
                token.iccardinfo.put("EXPIRED", EXP);
            } else {
                token.iccardinfo.put("EXPIRED", "00");
            }

            String GETTYPE = map.get("DF75");

            // Without DF75, no ICDATA or NEEDPIN is stored, yet the map is still delivered. "09"
            // stores hex ICDATA with NEEDPIN "01", and "03" stores the DataUtils.encode output of
            // the ICDATA bytes with NEEDPIN "00". "02", "05" and any other value end with an error
            // code instead of card info.
            if (GETTYPE != null) {
                if ("09".equals(GETTYPE)) {
                    token.iccardinfo.put("ICDATA", ICDATA);
                    token.iccardinfo.put("NEEDPIN", "01");


                } else if ("03".equals(GETTYPE)) {
                    String sICdata = new String(DataUtils.encode(DataUtils.hexToBytes(ICDATA)));

                    token.iccardinfo.put("ICDATA", sICdata);
                    token.iccardinfo.put("NEEDPIN", "00");
                } else if ("02".equals(GETTYPE)) {
                    onError(RAErrorCode.RA_ERRORCODE_TRANS_REFUSE);
                    return;
                } else if ("05".equals(GETTYPE)) {
                    onError(RAErrorCode.RA_ERRORCODE_TRANS_SERVICE_NOTALLOW);
                    return;
                } else {
                    onError(RAErrorCode.RA_ERRORCODE_TRANS_EXCEPTION);
                    return;
                }
            }

            token.mListener.onReturnCardInfo(token.iccardinfo);
        } else {
            onError(RAErrorCode.RA_ERRORCODE_READ_TRACK2);
        }
    }

    @Override
    public final void onError(int errorCode) {
        token.mListener.onError(errorCode);
    }

    @Override
    public final void onCancelCard() {
        token.mListener.onCancelCard();
    }

}
