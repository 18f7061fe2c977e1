/*
 * Chart view that holds CombinedData and draws bar, line and candle parts with one combined
 * renderer. It is the only shown chart that installs a highlighter, so touch highlighting works
 * here. Each typed getter unwraps its part from the combined data and returns null when no data is
 * set.
 */
package com.seltarel.chartkit.charts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import chart.data.BarData;
import chart.data.CandleData;
import chart.data.CombinedData;
import chart.data.LineData;
import app.chart.highlight.Highlighter;
import app.chart.data2.CombinedDataProvider;
import chart.renderer.CombinedRenderer;

public class ComposedChartView extends BarLineCandleChartViewBase implements CombinedDataProvider {

    public ComposedChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        chartRenderer = new CombinedRenderer(this, getViewPort());
        highlighter = new Highlighter(this);
    }

    @Nullable
    @Override
    public BarData getBarData() {
        CombinedData data = getCombinedData();
        return data != null ? data.getBarData() : null;
    }

    @Nullable
    @Override
    public LineData getLineData() {
        CombinedData data = getCombinedData();
        return data != null ? data.getLineData() : null;
    }

    @Nullable
    @Override
    public CombinedData getCombinedData() {
        // Unchecked cast, so any other DataGroup type throws ClassCastException here and in the
        // getters that call it.
        return (CombinedData) data;
    }

    @Nullable
    @Override
    public CandleData getCandleData() {
        CombinedData data = getCombinedData();
        return data != null ? data.getCandleData() : null;
    }
}
