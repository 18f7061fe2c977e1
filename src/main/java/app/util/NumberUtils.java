/*
 * Rounds half-up to two decimals through BigDecimal, starting from the double's exact binary
 * value.
 */
package app.util;

import java.math.BigDecimal;

public class NumberUtils {
    public static double roundToTwoDecimals(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
