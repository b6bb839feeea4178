/*
 * Holds a response of an int code, a String msg and a list of DataBean records that mix String,
 * int and Object fields, with no logic of their own.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;
import java.util.List;

public class HomeIconTop implements Serializable {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public Object createBy;
        public String createTime;
        public String fee;
        public int id;
        /**
         * isDelete, oemId and orderBy are typed Object, so their runtime type depends on whatever
         * was assigned and must be checked before use.
         */
        public Object isDelete;
        public String name;
        /**
         * normMax, normMin, fee and rate are Strings, so any comparison or arithmetic on them
         * needs parsing first.
         */
        public String normMax;
        public String normMin;
        public Object oemId;
        public Object orderBy;
        public ParamsBean params;
        public String rate;
        public String remark;
        public Object searchValue;
        /**
         * states and type are primitive ints, so a value that was never set reads as 0.
         */
        public int states;
        public String timeBegin;
        public String timeEnd;
        public int type;
        public Object updateBy;
        public Object updateTime;

        public static class ParamsBean implements Serializable {
        }
    }
}
