package com.nordetor.chat.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * Rounds half up to two decimals and drops trailing zeros: 30.0 gives "30", 10.2 "10.2",
     * 10.255 "10.26".
     */
    public static String formatDouble(double value) {
        BigDecimal rounded = new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP);
        if (rounded.signum() == 0) {
            return "0";
        }
        return rounded.stripTrailingZeros().toPlainString();
    }

    /**
     * Rounds half up to exactly scale decimals: (12.5, 2) gives "12.50", (12345.6, 0) "12346".
     */
    public static String formatDouble(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
