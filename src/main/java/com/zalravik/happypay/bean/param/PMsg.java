/*
 * Carries a phone verification-code message: its type and phone number, plus an optional code and
 * uuid.
 */
package com.zalravik.happypay.bean.param;

public class PMsg {
    public int msgType;//手机验证码类型
    public String phone;//手机号
    public String code;
    public String uuid;

    public PMsg() {
    }

    public PMsg(int msgType, String phone, String code, String uuid) {
        this.msgType = msgType;
        this.phone = phone;
        this.code = code;
        this.uuid = uuid;
    }

    /**
     * Leaves code and uuid null, for messages that need only the type and the phone.
     */
    public PMsg(int msgType, String phone) {
        this.msgType = msgType;
        this.phone = phone;
    }

}
