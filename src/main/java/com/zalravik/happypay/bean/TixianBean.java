/*
 * Pairs two String fields, both null until set; this class is not Serializable.
 */
package com.zalravik.happypay.bean;

public class TixianBean {

    public String amount;
    public String passWord;

}
