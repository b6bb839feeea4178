package com.hx.nfc.library.util;

/**
 * One data object of a TLV list. The tag is one or two bytes, held as chars.
 */
public class TlvItem {
    private final int tagLength;
    private final char tag1;
    private final char tag2;
    private final int length;
    private final String value;

    public TlvItem(int tagLength, char tag1, char tag2, int length, String value) {
        this.tagLength = tagLength;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.length = length;
        this.value = value;
    }

    public int getTagLength() {
        return tagLength;
    }

    public char getTag1() {
        return tag1;
    }

    /**
     * The second tag byte, 0 for a one-byte tag.
     */
    public char getTag2() {
        return tag2;
    }

    public int getLength() {
        return length;
    }

    /**
     * The value as upper-case hex.
     */
    public String getValue() {
        return value;
    }
}
