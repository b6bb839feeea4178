/*
 * Checks whether a string is an 11-digit mainland mobile number.
 */
package com.zalravik.happypay.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class CheckUtil {

    /**
     * 中国大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        // Null gives false instead of throwing; "13812345678" matches, "12812345678" does not.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
