/*
 * Holds a response of an int code, a String msg and one DataBean record; its fields overlap with
 * JymxBean.DataBean, but this record adds rate, transId and imgUrl.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;

public class RecordDetail implements Serializable {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean implements Serializable {

        public String amount;
        public Object condition;
        public Object createBy;
        public String createTime;
        /**
         * endTime and startTime are typed Object here but String in JymxBean, so copying between
         * the two needs a check or cast.
         */
        public Object endTime;
        public String expand;
        public String fee;
        public int id;
        public String orderDesc;
        public String orderNo;
        public ParamsBean params;
        public String rate;
        public String receCard;
        public String receCardName;
        public Object remark;
        public Object searchValue;
        public String settleCard;
        public String settleCardName;
        /**
         * settleType is a String here, while JymxBean types it as Object.
         */
        public String settleType;
        public Object startTime;
        /**
         * states is a primitive int, so a value that was never set reads as 0.
         */
        public int states;
        public String tradeType;
        public String transId;
        public Object updateBy;
        public Object updateTime;
        public String userId;

        /**
         * imgUrl is declared apart from the other fields but is treated the same, starting as
         * null.
         */
        public String imgUrl;

        public static class ParamsBean implements Serializable {
        }
    }
}
