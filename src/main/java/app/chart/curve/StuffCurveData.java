/*
 * Holds one intraday curve. load fills price, amount and time lists from a struct, and append adds
 * or updates the newest point from live data; both end in recompute, which rebuilds the price
 * line, the average-price line and the volume bars. The base value fills invalid prices and draws
 * the flat base line, cached until the point count changes or setBaseValue clears it.
 */
package app.chart.curve;

import androidx.annotation.Nullable;

import app.chart.quote.DateCodec;
import app.chart.quote.ListMapper;

import chart.data.BarDataSet;
import chart.data.LineDataSet;
import chart.data.Point;

import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StuffCurveData extends ChartDataBase{
    /**
     * Fallback for zero or NO_VALUE prices and the y value of every base-line point.
     */
    public double baseValue = 0;

    public List<Double> dataValues; // 时间分时基本数据
    /**
     * Treated as running totals: per-point volume is the difference between neighbouring entries.
     */
    public List<Double> dataAmounts; // 时间分时数据量
    public List<Double> times;
    public LineDataSet valueLine;
    public BarDataSet deltaCurve; // 实际交易量算法, 单位成交量
    public LineDataSet[] averageLines; // 均价计算

    // 基准线
    public LineDataSet baseLine;

    public static double getBaseValueOf(StuffCurveData v) {
        return v.baseValue;
    }

    /**
     * Minute-slot check in the default time zone: false as soon as t1's year, day of year or hour
     * is lower than t2's, else true when t1's minute is at least t2's. Example: last point 9:31,
     * tick at 9:31:40 gives true (overwrite), tick at 9:32 gives false (new point).
     */
    public static boolean isSameSlot(long t1 , long t2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(t1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(t2);
        if (c1.get(Calendar.YEAR) < c2.get(Calendar.YEAR)) {
            return false;
        } else if (c1.get(Calendar.DAY_OF_YEAR) < c2.get(Calendar.DAY_OF_YEAR)) {
            return false;
        } else if (c1.get(Calendar.HOUR_OF_DAY) < c2.get(Calendar.HOUR_OF_DAY)) {
            return false;
        } else {
            return c1.get(Calendar.MINUTE) >= c2.get(Calendar.MINUTE);
        }
    }

    public void recompute() {
        if (dataValues != null) {
            entryCount = dataValues.size();
            List<Point> base2 = ListMapper.map(dataValues, new BaseFillEntryMapper(this));
            valueLine = new LineDataSet(base2);
        }

        if (dataAmounts != null) {
            int n = dataAmounts.size();
            List<Point> values = new ArrayList<>(n);
            for (int i = 0 ; i < n ; ++i) {
                double sumPV = 0;
                // Same volume-weighted formula as MultiDayCurveData but over every point;
                // dataValues must be at least as long as dataAmounts.
                for (int j = 0 ; j <= i ; ++j) {
                    double yj = dataValues.get(j);
                    yj = ChartDataBase.isInvalid(yj) ? baseValue : yj;
                    double vj = dataAmounts.get(j);
                    vj = ChartDataBase.isInvalid(vj) ? 0 : vj;
                    if (j != 0) {
                        double pv = dataAmounts.get(j - 1);
                        if (!ChartDataBase.isInvalid(pv)) {
                            vj -= pv;
                        }
                    }
                    sumPV += yj * vj;
                }
                double sumV = dataAmounts.get(i);

                double avgPrice = ChartDataBase.isInvalid(sumV) ? baseValue : sumPV / sumV;
                values.add(new Point(i, avgPrice));
            }
            // Single-element array; getAverageAt reads element 0.
            averageLines = new LineDataSet[] {
                    new LineDataSet(values),
            };
        }

        if (dataAmounts != null) {
            List<Point> deltaPoints = ListMapper.map(dataAmounts, new DeltaEntryMapper(this));
            deltaCurve = new BarDataSet(deltaPoints);
        }
    }

    @Nullable
    public LineDataSet[] getAverageLines() {
        return averageLines;
    }

    @Nullable
    public LineDataSet getValueLine() {
        return valueLine;
    }

    public double getBaseValue() {
        return baseValue;
    }

    @Nullable
    public LineDataSet getBaseLine() {
        // Requires valueLine, which recompute sets only when dataValues is non-null. The cached
        // line is rebuilt when the point count changes or after setBaseValue clears it.
        int n = valueLine.getEntryCount();
        if ((baseLine == null) || (baseLine.getEntryCount() != n)) {
            List<Point> points = new ArrayList<>(n);
            for (int i = 0 ; i < n ; ++i) {
                points.add(new Point(i, baseValue));
            }
            baseLine = new LineDataSet(points);
        }
        return baseLine;
    }

    public BarDataSet getDeltaCurve() {
        return deltaCurve;
    }

    public void load(StuffCurveStruct curveStruct, int dayIndex) {
        // Reads three fixed columns of the struct into new lists; dayIndex is not used here.
        dataValues = toList(curveStruct.getData(10));
        dataAmounts = toList(curveStruct.getData(13));
        times = toList(curveStruct.getData(1));
        recompute();
    }

    public double getAverageAt(int i) {
        if ((averageLines == null) || (averageLines.length < 1)) {
            return 0;
        }
        Point pt = averageLines[0].getEntryAt(i);
        return (pt == null) ? 0 : pt.y;
    }
    public List<Double> getTimes() {
        return times;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
        // Clearing the cache makes getBaseLine rebuild even when the point count is unchanged.
        baseLine = null;
    }

    /**
     * 时间数据非空时有效
     */
    public boolean isValid() {
        return (times != null) && (times.size() > 0);
    }
    public void append(long tNow, double newValue, double newMount) {
        // Expects dataValues and dataAmounts to be present whenever times is, since they are
        // indexed and extended together.
        if (times == null) return;
        boolean shouldAppend = true;
        int lastIndex = times.size() - 1;
        if (times.size() > 0) {
            long lastDate = DateCodec.packedToMillis(times.get(lastIndex).longValue());
            // newMount is an increment added to the last running total before storing, so amounts
            // stay cumulative.
            newMount += dataAmounts.get(lastIndex);
            shouldAppend = !isSameSlot(lastDate, tNow);
        }
        double t = DateCodec.millisToPacked(tNow);
        if (shouldAppend) {
            times.add(t);
            dataValues.add(newValue);
            dataAmounts.add(newMount);
        } else {
            times.set(lastIndex, t);
            dataValues.set(lastIndex, newValue);
            dataAmounts.set(lastIndex, newMount);
        }
        recompute();
    }
}
