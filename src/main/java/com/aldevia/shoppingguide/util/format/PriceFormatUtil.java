package com.aldevia.shoppingguide.util.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PriceFormatUtil {

    /**
     * Two decimals at most, trailing zeros dropped: 12.50 gives "12.5", 100.00 gives "100".
     */
    public static String formatPrice(double price) {
        return new BigDecimal(String.valueOf(price)).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * A sales count in units of 万 from 10000 on: 12300 gives 1.23, 9999 stays 9999.
     */
    public static double toWanUnit(int count) {
        return count >= 10000 ? count / 10000.0 : count;
    }

    /**
     * Width in dp of the blank half of a full-width bracket drawn at textSize.
     */
    public static double textWidth(int screenWidth, int textSize) {
        return textSize / 2.0;
    }
}
