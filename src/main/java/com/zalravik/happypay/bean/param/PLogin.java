/*
 * Holds a login request's inputs as public fields, set one by one or through the five-argument
 * constructor.
 */
package com.zalravik.happypay.bean.param;

public class PLogin {
    public String regSource;
    public int loginFlag;
    public String mobile;
    public String password;
    public String smsCode;

    public PLogin() {
    }

    /**
     * The arguments come in a different order from the fields: regSource is declared first but
     * passed last.
     */
    public PLogin(int loginFlag, String mobile, String password, String smsCode, String regSource) {
        this.loginFlag = loginFlag;
        this.mobile = mobile;
        this.password = password;
        this.smsCode = smsCode;
        this.regSource = regSource;
    }
}
