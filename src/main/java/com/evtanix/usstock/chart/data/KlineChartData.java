/*
 * Holds the open, high, low, close, volume and time series of a candlestick chart as parallel
 * lists, and derives chart datasets from them: candles with TD9 markers, volume bars, SMA and EMA
 * lines, Bollinger bands, MACD, RSI, CCI, bias and Williams %R. The constructor and update fill
 * the lists from a curve structure, and addTick changes the last bar or appends a new one from a
 * live price. Each of the three ends by calling rebuildIndicators, which recomputes every dataset
 * from scratch. Static helpers convert between stored bar times and epoch milliseconds and hold
 * the shared averaging formulas.
 */
package com.evtanix.usstock.chart.data;

import app.chart.curve.ChartDataBase;
import app.chart.curve.ZeroValueMapper;
import app.chart.quote.DateCodec;
import app.chart.quote.ListMapper;
import chart.data.BarDataSet;
import chart.data.CandleDataSet;
import chart.data.CandleEntry;
import chart.data.DataSet;
import chart.data.LineDataSet;
import chart.data.Point;

import com.evtanix.usstock.chart.model.KlineChartModel.Period;
import com.evtanix.usstock.middleware.session.data.StuffCurveStruct;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * K线图数据
 */
public class KlineChartData extends ChartDataBase {

    //原始数据
    public List<Double> mOpens;
    /**
     * Index i of this list and of the other five lists is bar i. All six must keep the same
     * length, because rebuildIndicators reads each of them up to mTimes.size().
     */
    public List<Double> mCloses;
    public List<Double> mHighs;
    public List<Double> mLows;
    public List<Double> mVolumes;
    public List<Double> mTimes;

    //分析
    public CandleDataSet mCandleData;

    //指标
    public BarDataSet mVolumeSeries;
    /**
     * Slots 0 to 2 hold the simple moving averages of the closes over 10, 21 and 50 bars.
     */
    public LineDataSet[] mMaLines = new LineDataSet[3];

    /**
     * Slots 0 to 2 hold the EMA lines over 10, 21 and 50 bars.
     */
    public LineDataSet[] mEmaLines = new LineDataSet[3];

    /**
     * Slot 0 is the Bollinger middle line, slot 1 the upper band and slot 2 the lower band.
     */
    public LineDataSet[] mBollLines = new LineDataSet[3];

    /**
     * Built as the histogram bars, then the DIFF line, then the DEA line.
     */
    public DataSet[] mMacdLines;

    /**
     * RSI lines for 6, 12 and 24 bars, in that order.
     */
    public LineDataSet[] mRsiLines;

    /**
     * A single CCI line over a 14-bar window.
     */
    public LineDataSet[] mCciLines;

    /**
     * Slot 0 is the bias line and slot 1 its 10-bar average.
     */
    public LineDataSet[] mBiasLines;
    /**
     * Williams %R over 6-bar and 10-bar windows.
     */
    public LineDataSet[] mWrLines;
    /**
     * Per-bar TD count set by computeTd9: 1 to 9 in a rising run, -1 to -9 in a falling run, and 0
     * where the scan marks nothing.
     */
    public List<Integer> mTD9Indicators;

    public enum TD9Type {
        NONE,
        RISE,
        FALL
    }

    /**
     * Reads six channels of the curve, selected by index, into the parallel lists, then builds
     * every indicator from them.
     */
    public KlineChartData(StuffCurveStruct curve) {
        mOpens = toList(curve.getData(7));
        mCloses = toList(curve.getData(11));
        mHighs = toList(curve.getData(8));
        mLows = toList(curve.getData(9));
        mVolumes = toList(curve.getData(13));
        mTimes = toList(curve.getData(1));
        rebuildIndicators();
    }

    /**
     * 根据 10~13 个收盘价判断 TD9 序列的方向
     */
    public static TD9Type detectTd9Type(List<Double> closes) {
        if (closes == null) return TD9Type.NONE;
        int n = closes.size();
        if (n < 10 || n > 13) return TD9Type.NONE;

        // 多头
        int uc = 0;
        // 统计多头
        for (int i = 4; i < n; i++) {
            if (closes.get(i - 4) < closes.get(i)) uc++;
        }
        // uc + 4 == n holds only when every one of the n - 4 comparisons passed.
        if (uc + 4 == n) {
            return TD9Type.RISE;
        }
        // 空头
        int dc = 0;
        for (int i = 4; i < n; i++) {
            if (closes.get(i - 4) > closes.get(i)) dc++;
        }
        if (dc + 4 == n) {
            return TD9Type.FALL;
        }

        return TD9Type.NONE;
    }

    public static boolean isIntraday(Period period) {
        switch (period) {
            case MINUTE_1:
            case MINUTE_5:
            case MINUTE_15:
            case MINUTE_30:
            case HOUR_1:
                return true;
            default:
                return false;
        }
    }

    /**
     * Turns a stored bar time back into epoch milliseconds. Intraday values are packed integers
     * decoded by DateCodec. Other periods are parsed as yyyyMMdd in the default time zone, and a
     * value that fails to parse prints the trace and gives 0.
     */
    public static long parseBarTime(int time, Period period) {
        if (isIntraday(period)) {
            return DateCodec.packedToMillis(time);
        }
        DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date date = null;
        try {
            date = format.parse(String.valueOf(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0L;
    }

    /**
     * Floors the timestamp to a multiple of the bar length counted from the epoch. Periods other
     * than one minute then add one bar length, so the bar is labelled with its end time to match
     * isSameBar. Example for 5 minutes: a tick at 10:07:30 floors to 10:05 and is labelled 10:10.
     */
    public static long alignToPeriod(long tsMs, Period period) {
        long ms;
        switch (period) {
            case MINUTE_1:
                ms = 60 * 1000L;
                break;
            case MINUTE_5:
                ms = 5 * 60 * 1000L;
                break;
            case MINUTE_15:
                ms = 15 * 60 * 1000L;
                break;
            case MINUTE_30:
                ms = 30 * 60 * 1000L;
                break;
            case HOUR_1:
                ms = 60 * 60 * 1000L;
                break;
            default:
                // Daily and longer periods skip the flooring and reduce to a calendar date.
                return toPeriodTime(tsMs, period);
        }
        long aligned = (tsMs / ms) * ms;
        if (period != Period.MINUTE_1) {
            aligned += ms;
        }
        return toPeriodTime(aligned, period);
    }

    /**
     * Produces the value kept in mTimes: a DateCodec packed integer for intraday periods, or a
     * yyyyMMdd integer read from a default-zone Calendar otherwise.
     */
    public static long toPeriodTime(long timestampMillis, Period period) {
        Date date = new Date(timestampMillis);
        if (isIntraday(period)) {
            return DateCodec.millisToPacked(timestampMillis);
        } else {
            // Non-intraday periods use a yyyyMMdd date integer
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return Integer.parseInt(String.format(Locale.getDefault(), "%04d%02d%02d", year, month, day));
        }
    }

    /**
     * A 5-minute bar is stored under its end time. A bar labelled 10:10 therefore takes ticks from
     * 10:05 up to 10:09:59, and a tick at 10:10 opens the next bar. One-minute bars keep their
     * start time, which is why only that period uses <=. Non-intraday periods compare calendar
     * dates in the default time zone.
     */
    public static boolean isSameBar(long tsMs, long lastBarTime, Period period) {
        // Both times are cut to whole minutes, so seconds inside a minute never split a bar.
        long minutesCurrent = tsMs / (60 * 1000L);
        long minutesLast = lastBarTime / (60 * 1000L);
        if (isIntraday(period)) {
            if (period == Period.MINUTE_1) {
                return minutesCurrent <= minutesLast;
            }
            return minutesCurrent < minutesLast;
        } else {
            // Both sides are reduced to yyyyMMdd integers, so any two times on the same local day
            // match.
            long daysCurrent = toPeriodTime(tsMs, period);
            long daysLast = toPeriodTime(lastBarTime, period);
            return daysCurrent == daysLast;
        }
    }

    /**
     * Uses the smoothing factor 2 / (timeframe + 1). For timeframe 10, price 11 and previous EMA
     * 10: (22 + 9 * 10) / 11 = 10.18.
     */
    public static double emaValue(double price, long timeframe, double prevEma) {
        return (2.0 * price + (timeframe - 1L) * prevEma) / (timeframe + 1L);
    }

    public static double emaStep(double value, long period, double prev) {
        return emaValue(value, period, prev);
    }

    public static double diff(double a, double b) {
        return a - b;
    }

    /**
     * The MACD bar is twice the gap between DIFF and DEA.
     */
    public static double histogram(double diffValue, double deaValue) {
        return (diffValue - deaValue) * 2.0;
    }

    /**
     * Gives the new value weight/total of the result and the previous average the rest, treating
     * NaN as 0. With total 6, weight 1, value 3 and previous 0, the result is 0.5.
     */
    public static double weightedAverage(double value, int total, int weight, double lastAvg) {
        double v = Double.isNaN(value) ? 0.0 : value;
        return (weight * v + (total - weight) * lastAvg) / total;
    }

    /**
     * Divides the squared deviations by n, so 20 values are divided by 20. Null or empty input
     * gives 0.
     */
    public static double stdDev(double mean, java.util.List<Double> values) {
        if (values == null || values.isEmpty()) return 0.0;
        int n = values.size();
        double acc = 0.0;
        for (int i = 0; i < n; ++i) {
            double d = values.get(i) - mean;
            acc += d * d;
        }
        return Math.sqrt(acc / n);
    }

    /**
     * Scans the half-open range from start up to end. A null list, a list shorter than end, or an
     * empty range returns 0.
     */
    public static double extremeInRange(java.util.List<Double> values, int start, int end, boolean isMin) {
        if (values == null || values.size() < end || start >= end) return 0.0;
        double result = values.get(start);
        for (int i = start + 1; i < end; ++i) {
            double v = values.get(i);
            result = isMin ? Math.min(result, v) : Math.max(result, v);
        }
        return result;
    }

    public final void rebuildIndicators() {
        // entryCount is set first because the candle, volume and indicator loops all run to it.
        entryCount = mTimes.size();
        // The TD9 counts must exist before the candles, since each candle reads its count.
        computeTd9();
        List<CandleEntry> candles = new ArrayList<>(entryCount);
        for (int i = 0; i < entryCount; ++i) {
            int turn = mTD9Indicators.get(i);
            int value = 0;
            // Only the ninth bar of a run, +9 or -9, carries a marker into the candle entry; bars
            // 1 to 8 pass 0.
            if (Math.abs(turn) == 9) {
                value = turn;
            }
            candles.add(new CandleEntry(
                    mTimes.get(i),
                    mOpens.get(i),
                    mHighs.get(i),
                    mLows.get(i),
                    mCloses.get(i),
                    value));
        }

        // 分析数据
        mCandleData = new CandleDataSet(candles);
        // 指标数据
        List<Point> points = new ArrayList<>(entryCount);
        for (int i = 0; i < entryCount; ++i) {
            points.add(new Point(i, mVolumes.get(i)));
        }
        mVolumeSeries = new BarDataSet(points);
        // 指标-均线 10 21 50
        mMaLines[0] = computeSma(10, mCloses);
        mMaLines[1] = computeSma(21, mCloses);
        mMaLines[2] = computeSma(50, mCloses);
        // 指标-ema10,21,50
        mEmaLines[0] = computeEma(10, mCloses);
        mEmaLines[1] = computeEma(21, mCloses);
        mEmaLines[2] = computeEma(50, mCloses);
        // 指标-boll
        computeBollinger();
        // 指标
        computeIndicators();
    }

    /**
     * Each call replaces its own field from the raw lists only, so the order has no effect on
     * results. MACD, CCI, bias and Williams %R return early on empty or short data and keep their
     * previous arrays.
     */
    public final void computeIndicators() {
        computeVolume();
        computeMacd();
        computeRsi();
        computeCci();
        computeBias();
        computeWilliamsR();
    }


    /**
     * Bars are placed by index, not by time, matching the x values of the other series.
     */
    public final void computeVolume() {
        List<Point> vol = new ArrayList<>(entryCount);
        for (int i = 0; i < entryCount; ++i) {
            vol.add(new Point(i, mVolumes.get(i)));
        }
        mVolumeSeries = new BarDataSet(vol);
    }

    /**
     * Builds a 20-bar middle line with bands two deviations wide, starting at index 19. With fewer
     * than 20 closes the three lines are empty, so the chart draws without bands.
     */
    public final void computeBollinger() {
        int n = 20;
        int m = 2;
        java.util.List<Point> mb = new java.util.ArrayList<>();
        java.util.List<Point> up = new java.util.ArrayList<>();
        java.util.List<Point> down = new java.util.ArrayList<>();
        for (int i = n - 1; i < mCloses.size(); ++i) {
            int start = Math.max(i - n + 1, 0);
            double sum = 0.0;
            java.util.List<Double> slice = new java.util.ArrayList<>();

            for (int k = start; k < start + n; ++k) {
                // Reads the closes of the window; k never passes i, so the index stays inside the
                // list.
                int idx = Math.min(k, mCloses.size() - 1);
                double v = mCloses.get(idx);
                sum += v;
                slice.add(v);
            }
            double mid = sum / n;
            // stdDev divides by 20, and the deviation is doubled for the band width. Twenty equal
            // closes give 0, so both bands lie on the middle line.
            double std = m * stdDev(mid, slice);

            mb.add(new Point(i, mid));
            up.add(new Point(i, mid + std));
            down.add(new Point(i, mid - std));
        }
        mBollLines[0] = new LineDataSet(mb);
        mBollLines[1] = new LineDataSet(up);
        mBollLines[2] = new LineDataSet(down);
    }

    /**
     * The first bar seeds both EMAs with its own close and sets DIFF, DEA and the bar to 0. Each
     * later bar reads the previous EMA12, EMA26 and DEA from the running lists at i - 1. Example
     * with closes 10 then 11: EMA12 = 10.1538, EMA26 = 10.0741, DIFF = 0.0798, DEA = 0.0160, bar =
     * 0.1276.
     */
    public final void computeMacd() {
        if (mTimes == null || mTimes.size() == 0) return;
        java.util.List<Double> shorts = new java.util.ArrayList<>(),
                longs = new java.util.ArrayList<>(),
                deas = new java.util.ArrayList<>();
        java.util.List<Point> diff = new java.util.ArrayList<>();
        java.util.List<Point> dea = new java.util.ArrayList<>();
        java.util.List<Point> macd = new java.util.ArrayList<>();
        final int f = 12;
        final int s = 26;
        final int t = 9;
        double YMax = Double.NEGATIVE_INFINITY, max;
        for (int i = 0; i < mTimes.size(); ++i) {
            double currentClose = mCloses.get(i);
            double a, b, c, m_diff, m_dea, m_macd;
            if (i == 0) {
                a = currentClose;
                b = currentClose;
                c = 0.0;

                m_diff = 0.0;
                m_dea = 0.0;
                m_macd = 0.0;
            } else {
                int previousIndex = i - 1;

                a = shorts.get(previousIndex);
                b = longs.get(previousIndex);
                c = deas.get(previousIndex);
                double shortValue = emaValue(currentClose, f, a);
                double longValue = emaValue(currentClose, s, b);
                m_diff = diff(shortValue, longValue);

                double v = emaStep(m_diff, t, c);
                m_dea = v;
                m_macd = histogram(m_diff, m_dea);

                a = shortValue;
                b = longValue;
                c = m_dea;
            }
            max = Math.max(Math.abs(m_macd), YMax);
            max = Math.max(Math.abs(m_diff), max);
            max = Math.max(Math.abs(m_dea), max);
            YMax = max;

            // These lists keep the running state per bar, so index i - 1 is always filled before
            // bar i reads it.
            shorts.add(a);
            longs.add(b);
            deas.add(c);
            double x = i;
            macd.add(new Point(x, m_macd));
            dea.add(new Point(x, m_dea));
            diff.add(new Point(x, m_diff));
        }
        mMacdLines = new DataSet[]{new BarDataSet(macd), new LineDataSet(diff), new LineDataSet(dea)};
    }

    /**
     * Smooths the up-moves and the absolute moves separately with weight 1/N, and plots their
     * ratio times 100, starting at bar 1. For N = 6 and a first move of +1, both averages are 1/6,
     * so RSI is 100. Until the first nonzero move both averages are 0 and 0/0 gives NaN.
     */
    public final void computeRsi() {
        int[] cycles = {6, 12, 24};
        List<Point> rsi6 = new ArrayList<>();
        List<Point> rsi12 = new ArrayList<>();
        List<Point> rsi24 = new ArrayList<>();
        double up6 = 0, total6 = 0, up12 = 0, total12 = 0, up24 = 0, total24 = 0;
        for (int i = 1; i < mCloses.size(); ++i) {
            double last = mCloses.get(i - 1);
            double current = mCloses.get(i);
            double change = current - last;

            up6 = weightedAverage(Math.max(change, 0.0), cycles[0], 1, up6);
            total6 = weightedAverage(Math.abs(change), cycles[0], 1, total6);
            up12 = weightedAverage(Math.max(change, 0.0), cycles[1], 1, up12);
            total12 = weightedAverage(Math.abs(change), cycles[1], 1, total12);
            up24 = weightedAverage(Math.max(change, 0.0), cycles[2], 1, up24);
            total24 = weightedAverage(Math.abs(change), cycles[2], 1, total24);
            double x = i;
            rsi6.add(new Point(x, up6 / total6 * 100.0));
            rsi12.add(new Point(x, up12 / total12 * 100.0));
            rsi24.add(new Point(x, 100.0 * (up24 / total24)));
        }
        mRsiLines = new LineDataSet[]{new LineDataSet(rsi6), new LineDataSet(rsi12), new LineDataSet(rsi24)};
    }

    /**
     * Sums the half-open range from start up to end; the caller must keep end within the list.
     */
    public final double sumRange(List<Double> list, int start, int end) {
        double sum = 0;
        for (int i = start; i < end; i++) {
            sum += list.get(i);
        }
        return sum;
    }

    /**
     * Uses typical price (high + low + close) / 3 over 14 bars, with a zero high or low replaced
     * by the close. CCI is (latest typical - mean) / (0.015 * mean absolute deviation), and it is
     * 0 when the deviation is 0. The first point is at bar 13.
     */
    public final void computeCci() {
        if (mTimes == null || 14 > mTimes.size()) return;
        java.util.List<Point> cci = new java.util.ArrayList<>();
        double yAxisMax = Double.NEGATIVE_INFINITY;
        double yAxisMin = Double.POSITIVE_INFINITY;
        for (int i = 13; i < mTimes.size(); ++i) {
            double typicalSum = 0;
            double[] buffer = new double[14];
            for (int j = i; j >= i - 13; --j) {
                double close = mCloses.get(j);
                double high = mHighs.get(j);
                double low = mLows.get(j);

                if (high == 0) {
                    high = close;
                }
                if (low == 0) {
                    low = close;
                }

                double average = (high + low + close) / 3;
                // j = i lands in slot 13 and j = i - 13 in slot 0, so the buffer runs from oldest
                // to newest and slot 13 is the current bar.
                buffer[13 - (i - j)] = average;
                typicalSum += average;
            }
            double typical = buffer[13];
            double lastTypical = typicalSum / 14;
            double sub = 0;
            for (int k = 0; k < 14; ++k) {
                sub += Math.abs(buffer[k] - lastTypical);
            }
            sub /= 14;
            double result = 0;
            if (sub != 0) {
                result = (typical - lastTypical) / (sub * 0.015);
            }
            yAxisMax = result > yAxisMax ? result : yAxisMax;
            yAxisMin = result < yAxisMin ? result : yAxisMin;
            cci.add(new Point(i, result));
        }
        mCciLines = new LineDataSet[]{new LineDataSet(cci)};
    }

    /**
     * For each bar from index 49 on, subtracts the 50-bar mean close from the 10-bar mean close.
     * The result is a plain price difference, not a percentage.
     */
    public final void computeBias() {
        if (mTimes == null || mTimes.size() == 0) return;
        java.util.List<Point> bias = new java.util.ArrayList<>(),
                bmaLines1 = new java.util.ArrayList<>();
        int[] lines = {10, 50};
        int total = Math.max(lines[0], lines[1]);
        total -= 1;
        int count = Math.min(lines[0], lines[1]);
        for (int i = total; i < mTimes.size(); ++i) {
            double totalClose = 0;
            double totalCount = 0;
            int counter = 0;
            for (int j = i; j >= i - total; --j) {
                double close = mCloses.get(j);
                totalClose += close;
                // j walks backward from i, so the first 10 closes counted are the newest 10.
                if (counter < count) {
                    totalCount += close;
                    counter++;
                }
            }
            double x = i;
            double biasValue = (totalCount / count) - (totalClose / (total + 1));
            bias.add(new Point(x, biasValue));
            // From bar 58 on, averages the last 10 bias values. k - total maps bar k to its slot
            // in the bias list, which starts at bar 49. At i = 58 this reads slots 0 to 9, which
            // are bars 49 to 58.
            if (i >= total + lines[0] - 1) {
                totalClose = 0;
                for (int k = i; k > i - lines[0]; --k) {
                    totalClose += bias.get(k - total).y;
                }
                bmaLines1.add(new Point(x, totalClose / lines[0]));
            }
        }

        mBiasLines = new LineDataSet[]{new LineDataSet(bias), new LineDataSet(bmaLines1)};
    }

    /**
     * Each point uses the window of bars ending at i: 6 bars in the first loop and 10 in the
     * second. The value is 0 when the close equals the highest high and 100 when it equals the
     * lowest low. With high 12, low 8 and close 11 the result is 25. A flat window with equal high
     * and low gives 0.
     */
    public final void computeWilliamsR() {
        if (mTimes == null || mTimes.size() == 0) return;
        java.util.List<Point> wr6 = new java.util.ArrayList<>();
        java.util.List<Point> wr12 = new java.util.ArrayList<>();
        for (int i = 5; i < mTimes.size(); ++i) {
            int from = i - 6 + 1;

            int start = from > 0 ? from : 0;
            // At i = 5, from is 0, so start is 0 and the length is i + 1 = 6, the same window size
            // as later bars.
            int end = from > 0 ? 6 : i + 1;
            double close = mCloses.get(i);
            double lowest = extremeInRange(mLows, start, start + end, true);
            double highest = extremeInRange(mHighs, start, start + end, false);
            double v = highest != lowest ? ((highest - close) * 100 / (highest - lowest)) : 0;
            wr6.add(new Point(i, v));
        }
        for (int i = 9; i < mTimes.size(); ++i) {

            int from = i - 10 + 1;
            int start = from > 0 ? from : 0;
            int end = from > 0 ? 10 : i + 1;
            double close = mCloses.get(i);
            double lowest = extremeInRange(mLows, start, start + end, true);
            double highest = extremeInRange(mHighs, start, start + end, false);
            double v = highest != lowest ? ((highest - close) * 100 / (highest - lowest)) : 0;
            wr12.add(new Point(i, v));
        }
        mWrLines = new LineDataSet[]{new LineDataSet(wr6), new LineDataSet(wr12)};
    }

    /**
     * The point at index i averages bars i - windowSize + 1 to i and includes bar i. With window
     * 10 the first point sits at index 9 and averages bars 0 to 9. Fewer than windowSize
     * values give an empty line.
     */
    public final LineDataSet computeSma(int windowSize, List<Double> values) {
        List<Point> points = new ArrayList<>(values.size());
        for (int i = windowSize - 1; i < values.size(); ++i) {
            // The end index i + 1 is exclusive, so bar i is included.
            double avg = sumRange(values, i - windowSize + 1, i + 1) / windowSize;
            points.add(new Point(i, avg));
        }
        return new LineDataSet(points);
    }

    /**
     * The first point at index windowSize - 1 is seeded with that bar's raw close, not an average.
     * Each later point smooths from the point before it. With window 10, bar 10 reads points[0],
     * which is bar 9.
     */
    public final LineDataSet computeEma(int windowSize, List<Double> values) {
        List<Point> points = new ArrayList<>(values.size());
        for (int i = windowSize - 1; i < values.size(); ++i) {
            double avg = values.get(i);
            if (i != windowSize - 1) {
                Point before = points.get(i - windowSize + 1 - 1);
                avg = emaValue(values.get(i), windowSize, before.y);
            }
            points.add(new Point(i, avg));
        }
        return new LineDataSet(points);
    }

    /**
     * Slides a 13-close window. On a run it marks the 9 compared bars, i + 4 to i + 12, with 1 to
     * 9 or -1 to -9, then moves 9 ahead. The new window's first compared bar is then i + 13, right
     * after the last marked one, and its first four closes are the old window's last four, so
     * consecutive runs can chain.
     */
    public void computeTd9() {
        if (mCloses == null || mCloses.size() == 0) return;
        mTD9Indicators = ListMapper.map(mCloses, new ZeroValueMapper(this));
        int i = 0;
        // The condition i + 13 <= size includes the window ending on the newest close; the tail
        // check below covers shorter runs at the end.
        while (i + 13 <= mCloses.size()) {
            List<Double> list = mCloses.subList(i, i + 13);
            TD9Type type = detectTd9Type(list);
            switch (type) {
                case NONE:
                    i++;
                    break;
                case RISE:
                    // 把这9个元素标记为TD9
                    for (int k = 0; k < 9; k++) {
                        mTD9Indicators.set(i + 4 + k, k + 1);
                    }
                    // 向前步进9个
                    i += 9;
                    break;
                case FALL:
                    for (int k = 0; k < 9; k++) {
                        mTD9Indicators.set(i + 4 + k, -(k + 1));
                    }
                    i += 9;
                    break;
            }
        }


        // 检查最新 6~8 根是否构成尚未标记的 TD 序列
        int startFrom = 0;
        for (int count = 8; count >= 6; --count) {
            if (mTD9Indicators.size() >= count + 4 && mTD9Indicators.get(mTD9Indicators.size() - count) == 0) {
                startFrom = count;
                break;
            }
        }
        boolean end = false;
        // Tries tails from the chosen length down to 6 and stops at the first direction found. It
        // marks the last i1 bars 1 to i1, or the negatives, as a run still in progress. Example:
        // if each of the last 6 closes is above the close four bars earlier, those 6 bars become 1
        // to 6.
        for (int i1 = startFrom; i1 >= 6; --i1) {
            if (mCloses.size() < i1 + 4) continue;
            List<Double> list = mCloses.subList(mCloses.size() - i1 - 4, mCloses.size());
            TD9Type type = detectTd9Type(list);
            switch (type) {
                case NONE:
                    break;
                case RISE:
                    for (int k = 0; k < i1; k++) {
                        mTD9Indicators.set(mTD9Indicators.size() - i1 + k, k + 1);
                    }
                    end = true;
                    break;
                case FALL:
                    for (int k = 0; k < i1; k++) {
                        mTD9Indicators.set(mTD9Indicators.size() - i1 + k, -(k + 1));
                    }
                    end = true;
                    break;
            }
            if (end) break;
        }
    }

    /**
     * Returns false after an invalid input and after a normal update. Returns true only when a
     * non-intraday tick falls outside the last bar, and in that case no data is changed.
     */
    public boolean addTick(long timestampMillis, double newPrice, double vol, Period period) {
        if (isInvalid(timestampMillis)) return false;
        if (isInvalid(newPrice)) return false;
        boolean sameBar;
        if (mTimes != null && mTimes.size() > 0) {
            // mTimes holds packed or yyyyMMdd values as doubles, read back through intValue, so
            // each stored time must fit an int.
            long lastTime = parseBarTime(mTimes.get(mTimes.size() - 1).intValue(), period);
            sameBar = isSameBar(timestampMillis, lastTime, period);
            // 非日内周期出现新的K线时不在本地追加
            if (!sameBar && !isIntraday(period)) {
                return true;
            }
        } else {
            sameBar = false;
        }
        // Within the bar, the open stays, the close becomes the price, the high and low widen to
        // include it, and vol is added to the bar's volume as an increment.
        if (sameBar) {
            double maxPrice = mHighs.get(mHighs.size() - 1);
            double minPrice = mLows.get(mLows.size() - 1);
            if (newPrice > maxPrice) {
                maxPrice = newPrice;
            }
            if (newPrice < minPrice) {
                minPrice = newPrice;
            }
            mCloses.set(mCloses.size() - 1, newPrice);
            mHighs.set(mHighs.size() - 1, maxPrice);
            mLows.set(mLows.size() - 1, minPrice);
            double vols = mVolumes.get(mVolumes.size() - 1);
            mVolumes.set(mVolumes.size() - 1, vol + vols);
        } else {
            // A new bar is labelled with its aligned end time, and its open, high, low and close
            // all start at the tick price.
            double tsBar = alignToPeriod(timestampMillis, period);
            mTimes.add(tsBar);
            mOpens.add(newPrice);
            mHighs.add(newPrice);
            mLows.add(newPrice);
            mCloses.add(newPrice);
            mVolumes.add(vol);
        }
        rebuildIndicators();
        return false;
    }

    public BarDataSet getVolumeSeries() {
        return mVolumeSeries;
    }

    public LineDataSet[] getBollLines() {
        return mBollLines;
    }

    public LineDataSet[] getCciLines() {
        return mCciLines;
    }

    public CandleDataSet getCandleData() {
        return mCandleData;
    }

    public LineDataSet[] getBiasLines() {
        return mBiasLines;
    }

    public LineDataSet[] getEmaLines() {
        return mEmaLines;
    }

    public DataSet[] getMacdLines() {
        return mMacdLines;
    }

    public LineDataSet[] getMaLines() {
        return mMaLines;
    }

    public LineDataSet[] getRsiLines() {
        return mRsiLines;
    }

    public LineDataSet[] getWrLines() {
        return mWrLines;
    }

    /**
     * For each channel, drops the last element of the new data and passes the rest to concat ahead
     * of the current list. Each channel must hold at least one element, because size() - 1 is used
     * as the subList end. All indicators are then recomputed over the joined series.
     */
    public void update(StuffCurveStruct curve) {
        List<Double> opens = toList(curve.getData(7));
        mOpens = concat(opens.subList(0, opens.size() - 1), mOpens);
        List<Double> closes = toList(curve.getData(11));
        mCloses = concat(closes.subList(0, closes.size() - 1), mCloses);
        List<Double> highs = toList(curve.getData(8));
        mHighs = concat(highs.subList(0, highs.size() - 1), mHighs);
        List<Double> lows = toList(curve.getData(9));
        mLows = concat(lows.subList(0, lows.size() - 1), mLows);
        List<Double> volumes = toList(curve.getData(13));
        mVolumes = concat(volumes.subList(0, volumes.size() - 1), mVolumes);
        List<Double> times = toList(curve.getData(1));
        mTimes = concat(times.subList(0, times.size() - 1), mTimes);
        rebuildIndicators();
    }
}
