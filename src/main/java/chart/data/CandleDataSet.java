/*
 * Data set of candle entries whose y-range spans their lows and highs rather than their midpoint
 * y.
 */
package chart.data;

import java.util.ArrayList;
import java.util.List;

public class CandleDataSet extends DataSet {

    public CandleDataSet(List<CandleEntry> entries) {
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // reach this set.
        super(new ArrayList<Point>(entries));
    }

    @Override
    public void calcMinMaxInRange(int startX, int endX) {
        yMin = Double.POSITIVE_INFINITY;
        yMax = Double.NEGATIVE_INFINITY;

        int start = Math.max(0, startX);
        int end   = Math.min(endX, getEntryCount());

        for (int i = start; i <= end; i++) {
            CandleEntry entry = getEntryAt(i);
            if (entry == null) continue;

            // For example, lows 3 and 2 with highs 7 and 9 give yMin 2 and yMax 9.
            yMin = Math.min(yMin, entry.low);
            yMax = Math.max(yMax, entry.high);
        }

    }

    // override the get method for safe type
    @Override
    public CandleEntry getEntryAt(int index) {
        return (CandleEntry) super.getEntryAt(index);
    }

}
