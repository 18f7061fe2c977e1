/*
 * Line group that maps the chart's x-window onto each set's own indexes before scanning.
 */
package chart.data;

public class LineData extends StyledDataGroup {

    public LineData(LineDataSet[] data) {
        super(data);
    }

    @Override
    public void calcMinMaxInRange(int startX, int endX) {
        for (DataSet dataSet: getDataSets()) {
            Point firstEntry = dataSet.firstEntry();
            if(firstEntry == null) continue;
            // Offsets by the first entry's truncated x: with a first x of 10, the window 12..20
            // scans indexes 2..10.
            int start = (int)firstEntry.x;
            dataSet.calcMinMaxInRange(startX - start, endX - start);
        }
        calcAggregateMinMax();
    }
}
