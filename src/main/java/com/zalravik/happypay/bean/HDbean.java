/*
 * Holds a response of an int code, a String msg and a list of DataBean records, with the same
 * fields and types as AgreenBean.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;
import java.util.List;

public class HDbean implements Serializable {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable{

        public String createBy;
        public String createTime;
        public String noticeContent;
        public int noticeId;
        public String noticeTitle;
        public String noticeType;
        public ParamsBean params;
        public Object remark;
        public Object searchValue;
        public String status;
        public String updateBy;
        public String updateTime;

        /**
         * ParamsBean declares no fields, so params is either null or an empty object that carries
         * no data.
         */
        public static class ParamsBean implements Serializable{
        }
    }
}
