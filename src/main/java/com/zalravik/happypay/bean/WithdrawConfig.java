/*
 * Holds a response of an int code, a String msg and one DataBean whose three fields are all
 * Strings, so any numeric use needs parsing.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;

public class WithdrawConfig implements Serializable {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean implements Serializable {

        public String drawAmt;
        public String rate;
        public String time;
    }
}
