/*
 * Groups four String fields with no constructor, so each one stays null until it is assigned.
 */
package com.zalravik.happypay.bean;

public class CardEdit {
    public String bankCardImg;
    public String bankMobile;
    public String bankName;
    public String bankNo;
}
