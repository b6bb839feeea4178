package com.zalravik.happypay.bean;

import java.io.Serializable;

/**
 * data of the login reply.
 */
public class LoginData implements Serializable {

    public String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
