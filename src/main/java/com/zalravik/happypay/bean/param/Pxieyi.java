/*
 * Holds one private noticeType string, which only its constructor sets.
 */
package com.zalravik.happypay.bean.param;

public class Pxieyi {

    private String noticeType;

    public Pxieyi() {
    }

    public Pxieyi(String noticeType) {
        this.noticeType = noticeType;
    }
}
