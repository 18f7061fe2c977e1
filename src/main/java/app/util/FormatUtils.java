/*
 * Formats doubles for display and converts strings. formatNumber scales large values into suffixed
 * units, and formatTwoDecimals rounds to two places; both pad one-decimal results through
 * countDecimalPlaces. Rounding goes through NumberUtils, formatWithConfigPrecision picks the unit
 * scheme from LanguageManager, and the remaining short methods forward to these.
 */
package app.util;

import android.text.TextUtils;

import app.stock.name.LanguageManager;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class FormatUtils {

    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.00");

    public static String formatNumber(double value, boolean keepDot) {
        // Zero shows as "--" in both unit schemes.
        if (value == 0) {
            return "--";
        }
        StringBuilder stringBuilder = new StringBuilder();
        String subfix = "";
        double number = value;
        boolean isPlus = number > 0;
        number = Math.abs(number);
        try {
            // keepDot selects thousands-based K, M and B units; otherwise ten-thousand-based 万 and
            // 亿 are used. For example, 1234567 with keepDot becomes 1.23M, and -15000 without it
            // becomes -1.50万.
            if (keepDot) {
                if (number < 1000) {
                    number = NumberUtils.roundToTwoDecimals(number);
                } else if (number < 1000000) {
                    subfix = "K";
                    number = NumberUtils.roundToTwoDecimals(number / 1000D);
                } else if (number < 1000000000) {
                    subfix = "M";
                    number = NumberUtils.roundToTwoDecimals(number / 1000000D);
                } else {
                    subfix = "B";
                    number = NumberUtils.roundToTwoDecimals(number / 1000000000D);
                }
            } else {
                if (number < 10000) {
                    number = NumberUtils.roundToTwoDecimals(number);
                } else if (number < 100000000) {
                    subfix = "万";
                    number = NumberUtils.roundToTwoDecimals(number / 10000D);
                } else {
                    subfix = "亿";
                    number = NumberUtils.roundToTwoDecimals(number / 100000000D);
                }
            }
            if (!isPlus) {
                stringBuilder.append("-");
            }

            stringBuilder.append(number);

            // String.valueOf keeps at least one decimal, so 1.5 and 2.0 each gain a zero to show
            // two places.
            if (countDecimalPlaces(number) == 1) {
                stringBuilder.append("0");
            }

            stringBuilder.append(subfix);

        } catch (Exception e) {
        }

        return stringBuilder.toString();
    }

    public static boolean isNumeric(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Accepts an optional sign, digits, and an optional fraction with digits on both sides
            // of the dot; "+3.5" matches, but ".5" and "1e3" do not.
            Pattern pattern = Pattern.compile("^[-+]?[0-9]+(\\.[0-9]+)?$");
            return pattern.matcher(str).matches();
        }
        return false;
    }

    public static String letterToDigitString(String pwd) {
        if (TextUtils.isEmpty(pwd))
            return pwd;
        String temp = pwd.toLowerCase();
        for (int i = 0; i < 26; i++) {
            char c = (char) ('a' + i);
            if (temp.contains(String.valueOf(c))) {
                // Maps letter index i to the digit (int)(i / 2.6): a, b and c give 0, d gives 1,
                // and z gives 9. Digits and other characters stay as they are.
                float d = i / 2.6F;
                // replaceAll takes a regex, but a single lowercase letter matches only itself.
                temp = temp.replaceAll(String.valueOf(c), String.valueOf((char) ('0' + (int) d)));
            }
        }
        return temp;
    }

    /**
     * 两位小数格式化
     */
    public static String formatTwoDecimals(double value) {
        double number = NumberUtils.roundToTwoDecimals(value);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(number);

        if (countDecimalPlaces(number) == 1) {
            stringBuilder.append("0");
        }

        return stringBuilder.toString();
    }

    /**
     * 根据语言配置进行精度配置
     */
    public static String formatWithConfigPrecision(double value) {
        // English selects the K, M and B scheme, and any other language selects 万 and 亿.
        return formatNumber(value, LanguageManager.getInstance().isEnglish());
    }

    public static int countDecimalPlaces(double number) {
        String numStr = String.valueOf(number);
        int dotIndex = numStr.indexOf(".");

        // Counts the characters after the dot, so 3.25 gives 2.
        if (dotIndex > 0) {
            return numStr.length() - 1 - dotIndex;
        } else {
            return 0;
        }
    }

    public static String format(double value) {
        return formatTwoDecimals(value);
    }

    public static String format(double value, boolean keepDot) {
        return formatNumber(value, keepDot);
    }

    public static String formatPrice(double value, boolean keepDot) {
        return formatNumber(value, keepDot);
    }

    public static String formatPercent(double value) {
        return formatTwoDecimals(value);
    }

    public static String replaceLetters(String value) {
        return letterToDigitString(value);
    }

    public static boolean checkValue(String value) {
        return isNumeric(value);
    }
}
