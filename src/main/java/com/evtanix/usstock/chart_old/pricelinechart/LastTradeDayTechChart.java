/*
 * Indicator chart for the previous trading day that draws one histogram and resizes its bars each
 * time the view's size changes.
 */
package com.evtanix.usstock.chart_old.pricelinechart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.chart.view.HistogramChart;

import com.evtanix.usstock.chart_old.base.BaseChart;

/**
 * 上个交易日分时指标线
 */
public class LastTradeDayTechChart extends BaseChart {
	public HistogramChart techDrawer;
	public LastTradeDayTechChart(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initDrawers() {
		techDrawer = new HistogramChart(this);
		drawerList.add(techDrawer);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		scaleDrawers(w);
	}

	/**
	 * Splits the width evenly over visibleCount slots, e.g. 300 px over 60 items gives 5 px, and
	 * sets both the bar width and the fixed bar width to it.
	 */
	public final void scaleDrawers(float totalWidth) {
		float itemWidth = totalWidth / visibleCount;

		techDrawer.setBarWidth(itemWidth);
		techDrawer.setFixedBarWidth(itemWidth);
	}
}
