/*
 * Holds a response of an int code, a String msg and a list of DataBean records, with public fields
 * and no logic.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;
import java.util.List;

public class WithdrawRcord implements Serializable {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        /**
         * amount, amt and rate are separate String fields, and nothing here keeps them consistent
         * with one another.
         */
        public String amount;
        public String amt;
        public String cardNo;
        public Object createBy;
        public String createTime;
        public String desc;
        public int id;
        public String identity;
        public String orderNo;
        public ParamsBean params;
        public String phone;
        public String rate;
        public Object remark;
        public Object searchValue;
        /**
         * status is a primitive int, so it reads 0 when never set.
         */
        public int status;
        public Object updateBy;
        public Object updateTime;
        /**
         * userId is an int here but a String in JymxBean, so matching records across the two needs
         * a conversion.
         */
        public int userId;

        public static class ParamsBean implements Serializable {
        }
    }
}
