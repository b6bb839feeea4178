/*
 * Declares only a two-argument constructor, so Java supplies no no-argument one and both fields
 * are set at creation.
 */
package com.zalravik.happypay.bean;

public class XieyiBean {
    public String title;
    public String url;

    public XieyiBean(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
