/*
 * Holds a response of an int code, a String msg and a list of DataBean records; CzzyEntity and
 * ShareImg declare exactly the same fields and types.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;
import java.util.List;

public class Banner implements Serializable {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public Object createBy;
        public String createTime;
        public int id;
        /**
         * isShow and typeId are primitive ints, so a value that was never set reads as 0 and can't
         * be told apart from an explicit 0.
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
