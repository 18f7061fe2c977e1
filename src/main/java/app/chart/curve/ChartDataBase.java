/*
 * Shared helpers for curve data: list conversion and joining, the invalid-value test used by every
 * mapper and average, and an entry count set by subclasses.
 */
package app.chart.curve;

import java.util.ArrayList;
import java.util.List;

public class ChartDataBase {
    public static int NO_VALUE = Integer.MIN_VALUE;

    public static List<Double> toList(double[] array) {
        if (array == null) {
            return null;
        }
        List<Double> list = new ArrayList<>(array.length);
        for (double item : array) {
            list.add(item);
        }
        return list;
    }

    public static <T> List<T> concat(List<T> current, List<T> another) {
        // Returns one argument itself when the other is null or empty, so the result may be that
        // same list; only two non-empty lists produce a new one.
        if ((current == null) || (current.size() == 0)) {
            return another;
        }
        if ((another == null) || (another.size() == 0)) {
            return current;
        }
        List<T> result = new ArrayList<>(current.size() + another.size());
        result.addAll(current);
        result.addAll(another);
        return result;
    }

    /**
     * Zero also counts as invalid, so a real zero price or amount is treated as missing.
     */
    public static boolean isInvalid(double value) {
        return (value == 0) || (value == NO_VALUE);
    }

    public int entryCount = 0;

    public int getEntryCount() {
        return entryCount;
    }
}
