/*
 * Rounds a double to a given number of decimals, half up.
 */
package com.zalravik.happypay.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算
 */
public class BigDecimalUtils {

    /**
     * 四舍五入保留 scale 位小数
     */
    public static double format(double value, int scale) {
        // valueOf works from the double's shortest decimal text, so 2.675 at scale 2 gives 2.68,
        // where new BigDecimal(2.675) would give 2.67.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
