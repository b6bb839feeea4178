/*
 * Conversions between bytes and text: upper-case hex both ways, low-byte chars to bytes, Base64
 * without line breaks, and a reader of flat BER-TLV lists. parseTlv walks the input once with a
 * single cursor and hands each value to bytesToHex, so every TlvItem it builds carries its value
 * as upper-case hex.
 */
package com.hx.nfc.library.util;

import android.util.Base64;

import java.util.ArrayList;

public class DataUtils {

    /**
     * Indexed by a 4-bit nibble, 0 to 15, giving its upper-case hex digit.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex, two characters a byte.
     */
    public static String bytesToHex(byte[] bytes) {
        // Every byte becomes exactly two characters, so this capacity is never exceeded.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The masks undo sign extension: for 0xA5 (-91), b >> 4 is -6, and -6 & 0x0F is 0xA,
            // while b & 0x0F is 5, giving "A5".
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        // An odd length drops the last character, so "ABC" gives the single byte 0xAB.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Lower-case digits are accepted, and "FF" parses to 255, which casts to -1. A non-hex
            // pair throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * The low byte of each char.
     */
    public static byte[] charsToBytes(String chars) {
        byte[] bytes = new byte[chars.length()];
        for (int i = 0; i < bytes.length; i++) {
            // A char above 0xFF keeps only its low 8 bits.
            bytes[i] = (byte) chars.charAt(i);
        }
        return bytes;
    }

    public static byte[] encode(byte[] data) {
        // NO_WRAP keeps the output on one line with no line breaks.
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /**
     * Reads a flat list of BER-TLV data objects: tags of one or two bytes, lengths of one byte or
     * 0x81/0x82 followed by one or two bytes. Returns null when the data is malformed.
     */
    public static ArrayList<TlvItem> parseTlv(byte[] data) {
        ArrayList<TlvItem> list = new ArrayList<TlvItem>();
        int pos = 0;
        while (pos < data.length) {
            int tagLength = 1;
            // Masking reads the byte as 0 to 255 rather than as a signed value.
            char tag1 = (char) (data[pos++] & 0xFF);
            char tag2 = 0;
            // When the low five bits are all set, the tag goes on into the next byte. For example
            // 9F 02 gives tag1 0x9F and tag2 0x02.
            if ((tag1 & 0x1F) == 0x1F) {
                if (pos >= data.length) {
                    return null;
                }
                tagLength = 2;
                tag2 = (char) (data[pos++] & 0xFF);
            }
            // A tag with no length byte after it ends the parse.
            if (pos >= data.length) {
                return null;
            }
            int length = data[pos++] & 0xFF;
            // 0x81 means one length byte follows and 0x82 means two, so count is 1 or 2. For
            // example 82 01 00 gives a length of 256.
            if (length == 0x81 || length == 0x82) {
                int count = length - 0x80;
                if (pos + count > data.length) {
                    return null;
                }
                length = 0;
                for (int i = 0; i < count; i++) {
                    length = (length << 8) | (data[pos++] & 0xFF);
                }
            } else if (length > 0x7F) {
                return null;
            }
            // A zero length is allowed and yields an item with an empty value.
            if (pos + length > data.length) {
                return null;
            }
            byte[] value = new byte[length];
            System.arraycopy(data, pos, value, 0, length);
            pos += length;
            list.add(new TlvItem(tagLength, tag1, tag2, length, bytesToHex(value)));
        }
        // Empty input returns an empty list, not null.
        return list;
    }
}
