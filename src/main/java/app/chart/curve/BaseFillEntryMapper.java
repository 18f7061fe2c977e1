/*
 * Turns each price of a StuffCurveData into a chart point at its list index;
 * StuffCurveData.recompute uses it for the value line.
 */
package app.chart.curve;

import app.chart.quote.ListMapper;

import chart.data.Point;

/**
 * 无效值用基准值填充
 */
public class BaseFillEntryMapper implements ListMapper.Mapper<Double, Point> {
    public final StuffCurveData curve;

    public BaseFillEntryMapper(StuffCurveData curve) {
        this.curve = curve;
    }

    @Override
    public Point apply(Double value, int idx) {
        // The base value is read on every call, so it reflects the curve's value at recompute
        // time.
        Double y = ChartDataBase.isInvalid(value) ? StuffCurveData.getBaseValueOf(curve) : value;
        return new Point(idx, y);
    }
}
