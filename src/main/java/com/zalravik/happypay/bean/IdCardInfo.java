/*
 * Holds a response of an int code, a String msg and one DataBean whose thirteen fields are all
 * Strings, dates included, so any date handling must parse them; unlike most DataBean classes
 * here, it has no params field.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;

public class IdCardInfo implements Serializable {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean implements Serializable {

        public String address;
        public String bankCardNo;
        public String bankName;
        public String birthDay;
        public String cardType;
        public String endDate;
        public String idCardNo;
        public String name;
        public String nation;
        public String organization;
        public String sex;
        public String startDate;
        public String validDate;
    }
}
