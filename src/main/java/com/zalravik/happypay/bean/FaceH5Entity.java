/*
 * Pairs two String values, both null until set; unlike the response holders, it is not
 * Serializable.
 */
package com.zalravik.happypay.bean;

public class FaceH5Entity {

    public String h5Url;
    public String orderNo;

}
