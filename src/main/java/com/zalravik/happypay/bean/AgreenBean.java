/*
 * Holds a response of an int code, a String msg and a list of DataBean records; HDbean declares
 * exactly the same fields with the same types, and NoticeEntity differs only in the type of
 * remark.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;
import java.util.List;

public class AgreenBean implements Serializable {

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * The nested classes implement Serializable as well, because serializing the outer object
     * walks into every element of data.
     */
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

        public static class ParamsBean implements Serializable{
        }
    }
}
