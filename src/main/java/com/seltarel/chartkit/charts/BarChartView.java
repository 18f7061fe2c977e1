/*
 * Bar chart view that inherits the axis and transform setup of its base and draws its data with a
 * bar renderer.
 */
package com.seltarel.chartkit.charts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import chart.data.BarData;
import app.chart.data2.LineDataProvider;
import chart.renderer.BarRenderer;

public class BarChartView extends BarLineCandleChartViewBase implements LineDataProvider {

    public BarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Set after the base constructor so the renderer is given the view port the base has
        // already built.
        chartRenderer = new BarRenderer(this, getViewPort());
    }

    @Nullable
    @Override
    public BarData getBarData() {
        // Unchecked cast, so data of any other DataGroup type throws ClassCastException here.
        return (BarData) data;
    }
}
