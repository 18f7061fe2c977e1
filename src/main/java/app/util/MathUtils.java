/*
 * Rounds a double to a given number of decimals by scaling with a power of ten, then formats the
 * result with String.valueOf, so 3.14159 at 2 places gives "3.14" and 2 at 2 places gives "2.0".
 */
package app.util;

public class MathUtils {
    /**
     * 固定小数点位数
     *
     * @param value        进行格式化的双精度数据
     * @param decimalCount 保留小数点位数
     */
    public static String formatDouble(double value, int decimalCount) {
        return String.valueOf(roundDouble(value, decimalCount));
    }

    public static double roundDouble(double value, int decimalCount) {
        double temp = Math.pow(10, decimalCount);
        // Math.round sends halves toward positive infinity, so -2.5 at 0 places gives -2.0.
        value = Math.round(value * temp) / temp;
        return value;
    }

    public static String formatValue(double value, int decimalCount) {
        return formatDouble(value, decimalCount);
    }

    public static double roundValue(double value, int decimalCount) {
        return roundDouble(value, decimalCount);
    }
}
