/*
 * Holds a response of an int code, a String msg and one DataBean record mixing long, int, String
 * and Object fields, with no logic of its own.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean implements Serializable {

        /**
         * cardStatus, isDelete, partnerType and states are primitive ints, so each reads 0 when
         * never set, which can't be told apart from a real 0.
         */
        public int cardStatus;
        public Object createBy;
        public String createTime;
        public String endDt;
        public String expand1;
        public String expand2;
        public String expand3;
        public String expand4;
        /**
         * id is a long, whereas AccountInfo.DataBean declares its id as an int, so assigning this
         * id to that field needs a narrowing cast.
         */
        public long id;
        public String identity;
        public int isDelete;
        public String name;
        /**
         * openId and rate are typed Object, so callers must check the runtime type before using
         * them.
         */
        public Object openId;
        public ParamsBean params;
        public int partnerType;
        public String password;
        public String phone;
        public Object rate;
        public String referNo;
        public Object remark;
        public Object searchValue;
        public String startDt;
        public int states;
        public Object updateBy;
        public String updateTime;
        public String userNo;

        public static class ParamsBean implements Serializable {
        }
    }
}
