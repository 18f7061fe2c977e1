/*
 * Maps each running-total amount of a StuffCurveData to a volume bar equal to its rise over the
 * previous entry.
 */
package app.chart.curve;

import app.chart.quote.ListMapper;

import chart.data.Point;

/**
 * 实际交易量
 */
public class DeltaEntryMapper implements ListMapper.Mapper<Double, Point> {
    public final StuffCurveData curve;

    public DeltaEntryMapper(StuffCurveData curve) {
        this.curve = curve;
    }

    @Override
    public Point apply(Double value, int idx) {
        double volume = ChartDataBase.isInvalid(value) ? 0 : value;
        double delta = volume;
        if (idx > 0) {
            double pv = curve.dataAmounts.get(idx - 1);
            pv = ChartDataBase.isInvalid(pv) ? 0 : pv;
            delta = volume - pv;
        }
        // Invalid entries count as 0 and drops are clamped, e.g. totals 150 then 120 give a bar of
        // 0.
        return new Point(idx, Math.max(0, delta));
    }
}
