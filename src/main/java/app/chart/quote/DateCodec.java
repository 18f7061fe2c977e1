/*
 * Converts epoch milliseconds to and from a packed long that holds year, month, day, hour and
 * minute as bit fields, using the default time zone for both directions. It also shifts a Shanghai
 * wall-clock millisecond value to New York wall-clock time.
 */
package app.chart.quote;

import java.util.Calendar;
import java.util.TimeZone;

public class DateCodec {
    public static long millisToPacked(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The layout is minute in bits 0-5, hour in 6-10, day in 11-15, month+1 in 16-19 and
        // year-1900 from bit 20. For example, hour 14 and minute 30 give 14<<6 + 30 = 926. Seconds
        // and milliseconds are dropped.
        return ((calendar.get(Calendar.YEAR) - 1900) << 20)
                + ((calendar.get(Calendar.MONTH) + 1) << 16)
                + ((calendar.get(Calendar.DAY_OF_MONTH) << 11))
                + ((calendar.get(Calendar.HOUR_OF_DAY) << 6))
                + calendar.get(Calendar.MINUTE);
    }

    public static long packedToMillis(long packed) {
        // These masks mirror the layout in millisToPacked. The year mask keeps 8 bits, so only
        // year offsets 0 to 255 round-trip.
        int year = (int) (((packed & 0xFF00000) >> 20) + 1900);
        // Subtracting 1 turns the stored 1-based month back into Calendar's 0-based month.
        int month = ((int) (packed & 0xF0000) >> 16) - 1;
        int day = (int) (packed & 0xF800) >> 11;
        int hour = (int) (packed & 0x7C0) >> 6;
        int minute = (int) (packed & 0x3F);

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    public static long shanghaiToNewYork(long shanghaiMillis) {
        TimeZone shanghai = TimeZone.getTimeZone("Asia/Shanghai");
        // Shanghai uses its raw offset; New York uses the offset in effect at that instant, so
        // daylight saving is included.
        long utcMillis = shanghaiMillis - shanghai.getRawOffset();
        TimeZone newYork = TimeZone.getTimeZone("America/New_York");
        return utcMillis + newYork.getOffset(utcMillis);
    }
}
