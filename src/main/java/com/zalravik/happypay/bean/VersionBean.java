/*
 * Holds a response of an int code, a String msg and one DataBean with two int fields and four
 * String fields.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;

public class VersionBean implements Serializable{

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean implements Serializable {

        /**
         * ifUpdate and number are primitive ints, so both read 0 when never set.
         */
        public int ifUpdate;
        public int number;
        public String remark;
        public String url;
        public String downUrl;
        public String versionNo;
    }
}
