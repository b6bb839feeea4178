package com.zalravik.happypay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a response of an int code, a String msg and a list of DataBean records; the fields overlap
 * heavily with RecordDetail.DataBean, but several of them have different types there.
 */
public class JymxBean implements Serializable {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        /**
         * amount and fee are Strings, so totals or comparisons across the list need each value
         * parsed first.
         */
        public String amount;
        public String condition;
        public Object createBy;
        public String createTime;
        public String endTime;
        public String expand;
        public String fee;
        public int id;
        public String orderDesc;
        public String orderNo;
        public ParamsBean params;
        public String receCard;
        public String receCardName;
        public Object remark;
        public Object searchValue;
        public String settleCard;
        public String settleCardName;
        /**
         * settleType is typed Object here but String in RecordDetail, so moving a value between
         * the two needs a check or cast.
         */
        public Object settleType;
        public String startTime;
        /**
         * states is a primitive int, so a value that was never set reads as 0.
         */
        public int states;
        public String tradeType;
        public Object updateBy;
        public String updateTime;
        /**
         * userId is a String here, while AccountInfo and RakeEntity hold it as an int, so matching
         * across them needs a conversion.
         */
        public String userId;

        public static class ParamsBean implements Serializable {
        }
    }
}
