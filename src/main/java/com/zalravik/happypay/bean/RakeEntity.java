/*
 * Holds a response of an int code, a String msg and a list of DataBean records, with public fields
 * and no logic.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;
import java.util.List;

public class RakeEntity implements Serializable {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        /**
         * condition is typed Object, so its runtime type is whatever was assigned, and serializing
         * the record fails if it is not serializable.
         */
        public Object condition;
        public Object createBy;
        public String createTime;
        public String endTime;
        public int id;
        public String orderNo;
        /**
         * orderType, orderUserId and userId are primitive ints, so values that were never set read
         * as 0.
         */
        public int orderType;
        public int orderUserId;
        public ParamsBean params;
        public String remark;
        /**
         * rokeAmt is a String, and AccountInfo.DataBean has a field of the same name and type.
         */
        public String rokeAmt;
        public String searchValue;
        public String startTime;
        public Object updateBy;
        public String updateTime;
        public int userId;

        public static class ParamsBean implements Serializable {
        }
    }
}
