/*
 * Holds a response whose data is a list of DataBean entries, each with two String fields, and has
 * nothing else.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;
import java.util.List;

public class XiyiTitleBean implements Serializable {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String noticeTitle;
        public String noticeType;
    }
}
