/*
 * Holds a response of an int code, a String msg and one DataBean record of String fields, with no
 * behaviour beyond its public fields.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;

public class BankInfo implements Serializable{

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean implements Serializable{

        public String bankAddress;
        public String bankBranch;
        public String bankMobile;
        public String bankName;
        public String bankNo;
        public Object createBy;
        public String createTime;
        public int id;
        public ParamsBean params;
        public String remark;
        public Object searchValue;
        public Object updateBy;
        public String updateTime;
        /**
         * userId is a long here, but AccountInfo declares it as an int, so copying from this
         * record into that one needs a narrowing cast.
         */
        public long userId;

        public static class ParamsBean implements Serializable{
        }
    }
}
