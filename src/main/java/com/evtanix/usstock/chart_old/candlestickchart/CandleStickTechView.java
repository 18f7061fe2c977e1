/*
 * Volume view under the candlestick chart: one histogram drawer showing 30 bars, with touch and
 * crosshair handling inherited from BaseChart.
 */
package com.evtanix.usstock.chart_old.candlestickchart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.chart.view.HistogramChart;

import com.evtanix.usstock.chart_old.base.BaseChart;

/**
 * Description：量能指标
 */
public class CandleStickTechView extends BaseChart {

    public HistogramChart techDrawer;

    public CandleStickTechView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initDrawers() {
        techDrawer = new HistogramChart(this);
        drawerList.add(techDrawer);
        visibleCount = 30;
        techDrawer.setVisibleCount(visibleCount);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bar slots are recomputed from the new width. Example: w 300 gives step 10, and each bar
        // is fixed at 5 pixels, half a step.
        float stepWidth = pxToStep(w);
        techDrawer.setBarWidth(stepWidth);
        techDrawer.setFixedBarWidth(stepWidth / 2);
    }
}
