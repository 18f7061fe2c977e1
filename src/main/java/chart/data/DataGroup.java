/*
 * Holds an array of data sets and derives the group's y-range from theirs: calcMinMaxInRange has
 * each set scan the x-window, then calcAggregateMinMax takes the minimum and maximum over the
 * non-empty sets.
 */
package chart.data;

public class DataGroup {
    public DataSet[] dataSets;

    public double yMin;
    public double yMax;

    public DataGroup() {}

    public double getYMax() {
        return yMax;
    }

    public double getYMin() {
        return yMin;
    }

    public void calcMinMaxInRange(int startX, int endX) {

        for(DataSet dataSet: dataSets) {
            dataSet.calcMinMaxInRange(startX, endX);
        }
        calcAggregateMinMax();
    }

    public boolean isEmpty() {
        return dataSets == null || dataSets.length == 0;
    }

    public void calcAggregateMinMax() {
        // If no set is non-empty, the range stays at +infinity..-infinity; dataSets must not be
        // null here.
        yMin = Double.POSITIVE_INFINITY;
        yMax = Double.NEGATIVE_INFINITY;
        for(DataSet dataSet: dataSets) {
            if (dataSet.isEmpty()) continue;
            yMin = Math.min(yMin, dataSet.yMin);
            yMax = Math.max(yMax, dataSet.yMax);
        }
    }
    public DataGroup(DataSet[] dataSets) {
        this.dataSets = dataSets;
    }

    public DataSet[] getDataSets() {
        return dataSets;
    }
}
