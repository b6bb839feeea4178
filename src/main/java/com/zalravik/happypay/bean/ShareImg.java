/*
 * Has the same shape as Banner and CzzyEntity: an int code, a String msg and a list of DataBean
 * records, all Serializable.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;
import java.util.List;

public class ShareImg implements Serializable {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public Object createBy;
        public String createTime;
        public int id;
        /**
         * isShow and typeId are primitive ints, so values that were never set read as 0.
         */
        public int isShow;
        public ParamsBean params;
        public String pictureExplain;
        public String pictureUrl;
        public Object remark;
        public Object searchValue;
        public int typeId;
        public Object updateBy;
        public Object updateTime;

        public static class ParamsBean implements Serializable {
        }
    }
}
