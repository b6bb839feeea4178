/*
 * Holds registration input, all public fields; the one-argument constructor sets only parentAgent
 * and leaves mobile, password and smsCode null.
 */
package com.zalravik.happypay.bean.param;

public class PRegist {
    public String parentAgent;
    public String mobile;
    public String password;
    public String smsCode;

    public PRegist() {
    }

    public PRegist(String parentAgent) {
        this.parentAgent = parentAgent;
    }
}
