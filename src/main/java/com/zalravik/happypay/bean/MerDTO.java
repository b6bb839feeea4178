/*
 * Serializable holder of one String and two int fields, filled either all at once through the
 * three-argument constructor or field by field.
 */
package com.zalravik.happypay.bean;

import java.io.Serializable;

public class MerDTO implements Serializable {

    public String faceAuthOrderNo;
    public int mercCity;
    public int mercProv;

    /**
     * The no-argument constructor leaves faceAuthOrderNo null and both int fields at 0.
     */
    public MerDTO() {
    }

    public MerDTO(String faceAuthOrderNo, int mercCity, int mercProv) {
        this.faceAuthOrderNo = faceAuthOrderNo;
        this.mercCity = mercCity;
        this.mercProv = mercProv;
    }
}
