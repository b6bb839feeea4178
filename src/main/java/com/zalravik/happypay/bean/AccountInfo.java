/*
 * Holds a response made of an int code, a String msg and a single DataBean record, with public
 * fields and no logic.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;

public class AccountInfo implements Serializable{

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean implements Serializable{

        public String balance;
        /**
         * Object-typed fields accept any value, but Java serialization of this record throws if
         * one of them holds a non-serializable object.
         */
        public Object createBy;
        public String createTime;
        public int id;
        public ParamsBean params;
        public String password;
        public Object remark;
        public String rokeAmt;
        public Object searchValue;
        public int states;
        public Object updateBy;
        public String updateTime;
        public int userId;

        public static class ParamsBean implements Serializable{
        }
    }
}
