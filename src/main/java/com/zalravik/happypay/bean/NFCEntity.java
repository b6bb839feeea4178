/*
 * Serializable holder of eleven String fields, all null until assigned; NfcDTOEntity repeats ten
 * of these names, but not CardNumber.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;

public class NFCEntity implements Serializable {
    public String track2;
    public String time;
    public String track2length;
    public String CRDSQN;
    public String date;
    public String icdata;
    public String track3;
    public String expired;
    public String CardNumber;
    public String track3length;
    public String needpin;
}
