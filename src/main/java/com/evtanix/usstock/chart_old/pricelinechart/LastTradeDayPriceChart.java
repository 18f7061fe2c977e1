/*
 * Chart view for the previous trading day that creates three LineChart drawers for price, average
 * price and reference, bound to this view, and adds each to the inherited drawerList.
 */
package com.evtanix.usstock.chart_old.pricelinechart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.chart.view.LineChart;

import com.evtanix.usstock.chart_old.base.BaseChart;

/**
 * 上个交易日分时图
 */
public class LastTradeDayPriceChart extends BaseChart {
	public LineChart priceDrawer;
	public LineChart avgPriceDrawer;
	public LineChart referenceDrawer;
	public LastTradeDayPriceChart(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public void initDrawers() {
		priceDrawer = new LineChart(this);
		drawerList.add(priceDrawer);
		// Only the price line turns on the grid; the other two drawers keep LineChart's default.
		priceDrawer.setShowGrid(true);
		avgPriceDrawer = new LineChart(this);
		drawerList.add(avgPriceDrawer);
		referenceDrawer = new LineChart(this);
		drawerList.add(referenceDrawer);
	}
}
