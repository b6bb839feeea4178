/*
 * Holds a response whose data is a list of DataBean entries, each pairing an int id with a String
 * menuName.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;
import java.util.List;

public class ShareTitle implements Serializable {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int id;
        public String menuName;
    }
}
