/*
 * Formats a Unix time given in seconds, scaled to milliseconds for Date, with a caller-given
 * pattern in the default locale; returns an empty string if formatting throws.
 */
package app.chart.util;

import app.util.AmLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类
 */
public class DateFormatUtil {
    public static String formatTimestamp(long timestamp, String pattern) {
        try {
            SimpleDateFormat sdf =
                    new SimpleDateFormat(pattern, Locale.getDefault());
            return sdf.format(new Date(timestamp * 1000));
        } catch (Exception e) {
            AmLog.logException(e);
            return "";
        }
    }
}
