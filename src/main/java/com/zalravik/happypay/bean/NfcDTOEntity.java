/*
 * Holds fifteen fields, ten of which share names with NFCEntity; values must be copied across
 * field by field, and this class is not Serializable.
 */
package com.zalravik.happypay.bean;

public class NfcDTOEntity {

    public String CRDSQN;
    public String amount;
    public String bankCardNo;
    public String date;
    public String expired;
    public String icdata;
    public String needpin;
    public String ossUrl;
    public String pin;
    /**
     * routeid is the only int field, so it reads 0 when it was never set.
     */
    public int routeid;
    public String time;
    public String track2;
    public String track2length;
    public String track3;
    public String track3length;

}
