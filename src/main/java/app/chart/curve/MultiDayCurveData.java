/*
 * Combines five days of intraday data into one chart. load stores a struct per day index and, once
 * five have arrived, joins them into the inherited value, amount and time lists while keeping each
 * day's lists in maps keyed by day index. recompute builds the price line, one average line per
 * day and the volume bars from those maps, keeping every fifth point. append changes only the last
 * day's lists and recomputes.
 */
package app.chart.curve;

import android.annotation.SuppressLint;

import app.chart.quote.DateCodec;

import chart.data.BarDataSet;
import chart.data.LineDataSet;
import chart.data.Point;

import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分时图 5日分时数据解析
 */
public class MultiDayCurveData extends StuffCurveData {
    /**
     * Number of days load waits for, the sampling step in recompute, and (minus one) the day index
     * append updates.
     */
    public static int DAY_COUNT = 5;
    /**
     * Sampled average prices of all days in x order, filled by recompute and read by getAverageAt.
     */
    public List<Double> dayAverages;
    /**
     * Raw struct per day index; its size decides when load merges and whether isValid holds.
     */
    @SuppressLint("UseSparseArrays")
    public Map<Integer, StuffCurveStruct> dayStructs = new HashMap<Integer, StuffCurveStruct>();

    @SuppressLint("UseSparseArrays")
    public Map<Integer, List<Double>> dayTimes = new HashMap<Integer, List<Double>>();
    @SuppressLint("UseSparseArrays")
    public Map<Integer, List<Double>> dayValues = new HashMap<Integer, List<Double>>();
    @SuppressLint("UseSparseArrays")
    public Map<Integer, List<Double>> dayVolumes = new HashMap<Integer, List<Double>>();

    /**
     * Removes the first element in place and returns the same list; a null list or a
     * single-element list is left as is, so this never empties a day.
     */
    public static List<Double> dropFirst(List<Double> values) {
        if ((values != null) && (values.size() > 1)) {
            values.remove(0);
        }
        return values;
    }

    @Override
    public void recompute() {
        // With step 5, points 0, 5, 10 and so on of each day are kept, and k numbers the kept
        // points continuously across days.
        int n = DAY_COUNT;
        int dayCount = dayTimes.size();
        int k = 0;

        // 开始计算时间轴
        for (int i2 = 0 ; i2 < dayCount ; ++i2) {
            List<Double> times = dayTimes.get(i2);
            if (times == null) continue;
            for (int i1 = 0 ; i1 < times.size() ; i1 += n , ++k) {
                // Writes into the inherited times list in place, so that list must already hold at
                // least k+1 entries.
                this.times.set(k, times.get(i1));
            }
        }

        //开始 整理
        dayCount = dayValues.size();
        List<Point> values = new ArrayList(dataValues.size());
        k = 0;
        //更新五日数据
        for (int i2 = 0 ; i2 < dayCount ; ++i2) {
            List<Double> dayValues2 = dayValues.get(i2);
            if (dayValues2 == null) continue;
            // Invalid prices fall back to the previous day's last price, or to the base value on
            // day 0 or when the previous day is empty.
            double basePrice = getBaseValue();
            if (i2 > 0) {
                List<Double> lastDay = dayValues.get(i2 - 1);
                if ((lastDay != null) && (lastDay.size() > 0)) {
                    basePrice = lastDay.get(lastDay.size() - 1);
                }
            }
            for (int i1 = 0 ; i1 < dayValues2.size() ; i1 += n , ++k) {
                double yValue = dayValues2.get(i1);
                if (ChartDataBase.isInvalid(yValue)) {
                    yValue = basePrice;
                }
                values.add(new Point(k, yValue));
            }
        }
        //拿当前数据画图
        valueLine = new LineDataSet(values);

        //开始更新均线图
        dayCount = dayVolumes.size();
        dayAverages = new ArrayList<>();
        averageLines = new LineDataSet[DAY_COUNT];
        k = 0;
        for (int i2 = 0 ; i2 < dayCount ; ++i2) {
            double basePrice = getBaseValue();
            if (i2 > 0) {
                List<Double> lastDay = dayValues.get(i2 - 1);
                if ((lastDay != null) && (lastDay.size() > 0)) {
                    basePrice = lastDay.get(lastDay.size() - 1);
                }
            }
            List<Double> dayValues2 = dayValues.get(i2);
            List<Double> volumes = dayVolumes.get(i2);
            List<Point> values2 = new ArrayList<>(dayValues2.size());
            // Volume-weighted average up to i1 over all points: each step's volume is amount[j]
            // minus amount[j-1]. Example: prices 10 and 12 with totals 100 and 150 give 1000 + 600
            // = 1600, divided by 150 gives about 10.67.
            for (int i1 = 0 ; i1 < dayValues2.size() ; i1 += n , ++k) {
                double sumPV = 0;
                for (int j = 0 ; j <= i1 ; ++j) {
                    double yj = dayValues2.get(j);
                    if (ChartDataBase.isInvalid(yj)) {
                        yj = basePrice;
                    }
                    double vj = volumes.get(j);
                    vj = ChartDataBase.isInvalid(vj) ? 0 : vj;
                    if (j != 0) {
                        double pv = volumes.get(j - 1);
                        if (!ChartDataBase.isInvalid(pv)) {
                            vj -= pv;
                        }
                    }
                    sumPV += yj * vj;
                }
                double sumV = volumes.get(i1);
                // A zero or NO_VALUE total yields the fallback price instead of a division.
                double avgPrice = ChartDataBase.isInvalid(sumV) ? basePrice : sumPV / sumV;
                values2.add(new Point(k, avgPrice));
                dayAverages.add(avgPrice);
            }
            averageLines[i2] = new LineDataSet(values2);
        }

        //开始更新成交量柱
        List<Point> deltaPoints;
        deltaPoints = new ArrayList<>(dataAmounts.size());
        k = 0;
        for (int i2 = 0 ; i2 < dayCount ; ++i2) {
            List<Double> volumes = dayVolumes.get(i2);
            if ((volumes == null) || (volumes.size() == 0)) {
                continue;
            }
            for (int i1 = 0 ; i1 < volumes.size() ; i1 += n , ++k) {
                // Each bar is the rise in running total since the previous kept point, n entries
                // back, e.g. totals 100 at 0 and 160 at 5 give 60; a day's first point shows its
                // own total, and nothing is clamped here.
                double delta = volumes.get(i1);
                delta = ChartDataBase.isInvalid(delta) ? 0 : delta;
                if (i1 == 0) {
                    deltaPoints.add(new Point(k, delta));
                } else {
                    double pv = volumes.get(i1 - n);
                    pv = ChartDataBase.isInvalid(pv) ? 0 : pv;
                    deltaPoints.add(new Point(k, delta - pv));
                }
            }
        }
        deltaCurve = new BarDataSet(deltaPoints);
    }

    @Override
    public void load(StuffCurveStruct dayData, int dayIndex) {
        // Only storing and counting is synchronized; the merge below runs on each call that finds
        // DAY_COUNT or more structs.
        synchronized (this) {
            dayStructs.put(dayIndex, dayData);
            if (dayStructs.size() < DAY_COUNT) {
                return;
            }
        }
        int sz = dayStructs.size();
        // Days are read by keys 0 to sz-1, so dayIndex values are expected to be 0 through
        // DAY_COUNT-1; a missing key is skipped.
        for (int i = 0 ; i < sz ; ++i) {
            StuffCurveStruct daySFS = dayStructs.get(i);
            if (daySFS != null) {
                List<Double> dayValues = toList(daySFS.getData(10));
                List<Double> dayAmounts = toList(daySFS.getData(13));
                List<Double> newCurvex = toList(daySFS.getData(1));
                if (i == 0) {
                    if ((dayValues != null) && (dayValues.size() > 0)) {
                        double dayBase = dayValues.get(0);
                        setBaseValue(dayBase);
                    }
                }
                // Every day but the last loses its first point before joining.
                if (i != sz - 1) {
                    dropFirst(dayValues);
                    dropFirst(dayAmounts);
                    dropFirst(newCurvex);
                }
                // The first day's lists become the inherited lists directly, so they are shared
                // with the day maps.
                if (i == 0) {
                    this.dataValues = dayValues;
                    this.dataAmounts = dayAmounts;
                    this.times = newCurvex;
                } else {
                    this.dataValues = concat(this.dataValues, dayValues);
                    this.dataAmounts = concat(this.dataAmounts, dayAmounts);
                    this.times = concat(this.times, newCurvex);
                }
                dayTimes.put(i, newCurvex);
                this.dayValues.put(i, dayValues);
                dayVolumes.put(i, dayAmounts);
            }
        }
        recompute();
    }

    @Override
    public void append(long tNow, double newValue, double newMount) {
        // Only the last day's lists change; the joined inherited lists stay as they are, and
        // recompute rebuilds the chart from the maps.
        List<Double> times = dayTimes.get(DAY_COUNT - 1);
        List<Double> values = dayValues.get(DAY_COUNT - 1);
        List<Double> amounts = dayVolumes.get(DAY_COUNT - 1);
        if ((times == null) || (values == null) || (amounts == null)) return;
        int lastIndex = times.size() - 1;
        boolean shouldAppend = true;
        if (times.size() > 0) {
            long lastDate = DateCodec.packedToMillis(times.get(lastIndex).longValue());
            // newMount is added to the last running total, so amounts stay cumulative; a later
            // minute slot appends a point, otherwise the last point is overwritten.
            newMount += amounts.get(lastIndex);
            shouldAppend = !isSameSlot(lastDate, tNow);
        }
        double t = DateCodec.millisToPacked(tNow);
        if (shouldAppend) {
            times.add(t);
            values.add(newValue);
            amounts.add(newMount);
        } else {
            times.set(lastIndex, t);
            values.set(lastIndex, newValue);
            amounts.set(lastIndex, newMount);
        }
        recompute();
    }

    @Override
    public double getAverageAt(int i) {
        // Index into the flattened sampled averages; before any recompute or out of range gives 0.
        if  (dayAverages == null) {
            return 0;
        }
        if ((i < 0) || (i >= dayAverages.size())) {
            return 0;
        }
        return dayAverages.get(i);
    }

    @Override
    public boolean isValid() {
        return (times != null) && (times.size() > 0)
                && (dayStructs.size() == 5);
    }
}
