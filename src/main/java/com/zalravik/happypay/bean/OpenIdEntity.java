/*
 * Holds a response of an int code, a String msg and one DataBean with an int status, which reads 0
 * when unset, and two String fields.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;

public class OpenIdEntity implements Serializable {

    public int code;
    public String msg;
    public DataBean data;


    public static class DataBean implements Serializable {

        public int status;
        public String iosAuthUrl;
        public String andriodAuthUrl;

    }
}
