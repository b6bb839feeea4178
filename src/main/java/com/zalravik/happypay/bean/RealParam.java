/*
 * Groups eleven String fields; it is built either empty or all at once through the eleven-argument
 * constructor, and it is not Serializable.
 */
package com.zalravik.happypay.bean;

public class RealParam {
    public String bankCardImg;
    public String bankMobile;
    public String bankName;
    public String bankNo;
    public String certNo;
    public String crpEffEndDt;
    public String crpEffStartDt;
    public String idCardBack;
    public String idCardFront;
    public String idCardHold;
    public String name;

    /**
     * Every parameter is a String and they follow the field declaration order, so swapping two
     * arguments still compiles and silently stores values in the wrong fields; for example,
     * passing bankNo before bankName puts each value in the other's field.
     */
    public RealParam(String bankCardImg, String bankMobile, String bankName, String bankNo, String certNo, String crpEffEndDt, String crpEffStartDt, String idCardBack, String idCardFront, String idCardHold, String name) {
        this.bankCardImg = bankCardImg;
        this.bankMobile = bankMobile;
        this.bankName = bankName;
        this.bankNo = bankNo;
        this.certNo = certNo;
        this.crpEffEndDt = crpEffEndDt;
        this.crpEffStartDt = crpEffStartDt;
        this.idCardBack = idCardBack;
        this.idCardFront = idCardFront;
        this.idCardHold = idCardHold;
        this.name = name;
    }

    /**
     * The no-argument constructor leaves all eleven fields null.
     */
    public RealParam() {
    }
}
