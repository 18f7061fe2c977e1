/*
 * Line chart view that reuses the base's axis and transform setup and draws its data with a line
 * renderer.
 */
package com.seltarel.chartkit.charts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import chart.data.LineData;
import app.chart.data2.ScatterDataProvider;
import chart.renderer.LineRenderer;

public class LineChartView extends BarLineCandleChartViewBase implements ScatterDataProvider {

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        chartRenderer = new LineRenderer(this, getViewPort());
    }

    @Nullable
    @Override
    public LineData getLineData() {
        // Unchecked cast, so data of any other DataGroup type throws ClassCastException here.
        return (LineData) data;
    }
}
