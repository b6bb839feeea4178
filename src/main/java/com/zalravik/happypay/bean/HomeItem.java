/*
 * Holds one menu tile's data; icon and type stay fixed after construction, while name and
 * right-hand text can be changed.
 */
package com.zalravik.happypay.bean;

/**
 * A menu tile: icon, name, a type key the click handlers match on, and an optional right-hand text.
 */
public class HomeItem {

    private int itemImg;
    private String name;
    private String type;
    private String rightText;

    /**
     * Leaves rightText null, so views reading it must allow for no text.
     */
    public HomeItem(int itemImg, String name, String type) {
        this.itemImg = itemImg;
        this.name = name;
        this.type = type;
    }

    public HomeItem(int itemImg, String name, String type, String rightText) {
        this.itemImg = itemImg;
        this.name = name;
        this.type = type;
        this.rightText = rightText;
    }

    public int getItemImg() {
        return itemImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Click handlers compare this key, so it must match the values they test.
     */
    public String getType() {
        return type;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }
}
