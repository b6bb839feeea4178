/*
 * Holds a response whose data is a list of DataBean pairs, each an int areaCode with a String
 * areaName; nothing here sorts, indexes or deduplicates them.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;
import java.util.List;

public class ProvCity implements Serializable {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int areaCode;
        public String areaName;
    }
}
