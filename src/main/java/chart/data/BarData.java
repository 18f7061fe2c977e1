/*
 * Bar groups stretch their combined y-range so that it reaches zero.
 */
package chart.data;

public class BarData extends StyledDataGroup {

    public BarData(BarDataSet[] data) {
        super(data);
    }

    @Override
    public void calcAggregateMinMax() {
        yMin = Double.POSITIVE_INFINITY;
        yMax = Double.NEGATIVE_INFINITY;


        for (DataSet set : getDataSets()) {
            yMin = Math.min(yMin, set.yMin);
            yMax = Math.max(yMax, set.yMax);
        }

        // All-positive data lowers the floor to zero (3..8 becomes 0..8), all-negative data raises
        // the ceiling to zero, and a range that crosses zero stays as found.
        if (yMin > 0 && yMax > 0) {
            yMin = 0;
        } else if (yMin < 0 && yMax < 0) {
            yMax = 0;
        }
    }

}
