/*
 * Base list of points with bounds-checked access; subclasses supply calcMinMaxInRange to fill yMin
 * and yMax.
 */
package chart.data;

import androidx.annotation.Nullable;

import java.util.List;

public class DataSet {


    /**
     * Starting at +infinity, with yMax at -infinity, keeps a set that has not been scanned from
     * shifting any minimum or maximum taken over it.
     */
    public double yMin = Double.POSITIVE_INFINITY;

    public double yMax = Double.NEGATIVE_INFINITY;

    public List<Point> entries;

    public DataSet(List<Point> entries) {
        this.entries = entries;
    }

    @Nullable
    public Point getEntryAt(int index) {
        // Out-of-range indexes return null instead of throwing, and the range scans rely on this
        // to skip their last index.
        if(index < 0 || index >= getEntryCount()) {
            return null;
        }
        return entries.get(index);
    }


    @Nullable
    public Point firstEntry() {
        return isEmpty() ? null : entries.get(0);
    }

    public boolean isEmpty() {
        return getEntryCount() == 0;
    }

    @Nullable
    public Point lastEntry() {
        return isEmpty() ? null : entries.get(getEntryCount() - 1);
    }

    public int getEntryCount() {
        return entries != null ? entries.size() : 0;
    }

    // subclasses compute their own range
    public void calcMinMaxInRange(int startX, int endX) {
        // throw null raises a NullPointerException, so only subclasses compute a range.
        throw null;
    }
}
