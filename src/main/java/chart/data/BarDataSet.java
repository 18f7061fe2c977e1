/*
 * Bar data set that scans a window of entry indexes for its y-range and carries per-bar colors,
 * with a grey fallback.
 */
package chart.data;

import java.util.List;

public class BarDataSet extends DataSet {

    public int[] colors;

    public BarDataSet(List<Point> entries) {
        super(entries);
    }


    @Override
    public void calcMinMaxInRange(int startX, int endX) {
        yMin = Double.POSITIVE_INFINITY;
        yMax = Double.NEGATIVE_INFINITY;

        int start = Math.max(0, startX);
        // The loop is inclusive, so end may equal the entry count; getEntryAt returns null for
        // that index and it is skipped, as is any null entry. An empty window leaves yMin at
        // +infinity and yMax at -infinity.
        int end   = Math.min(endX, getEntryCount());

        for (int i = start; i <= end; i++) {
            Point e = getEntryAt(i);
            if (e == null) continue;

            yMin = Math.min(yMin, e.y);
            yMax = Math.max(yMax, e.y);
        }
    }

    public int[] getColors() {
        if(colors == null || colors.length == 0) {
            // An empty or missing array is replaced and stored, so later calls return the same
            // one-element array.
            colors = new int[]{0xFF888888};
        }
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

}
