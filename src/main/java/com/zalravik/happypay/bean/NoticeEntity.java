/*
 * Holds a response of an int code, a String msg and a list of DataBean records; it matches
 * AgreenBean and HDbean in every field except remark.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeEntity implements Serializable{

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
        /**
         * remark is a String here, whereas AgreenBean and HDbean type it as Object, so code shared
         * across the three can't assume one type.
         */
        public String remark;
        public Object searchValue;
        public String status;
        public String updateBy;
        public String updateTime;

        public static class ParamsBean implements Serializable{
        }
    }
}
