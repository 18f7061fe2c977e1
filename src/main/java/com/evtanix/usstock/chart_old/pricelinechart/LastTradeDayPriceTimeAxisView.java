/*
 * Drawer container for the previous trading day's time axis: it creates one LabelChart drawer when
 * inflation finishes, and the base class's onDraw draws it.
 */
package com.evtanix.usstock.chart_old.pricelinechart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.chart.view.LabelChart;

/**
 * 上个交易日分时时间坐标轴绘制view
 */

public class LastTradeDayPriceTimeAxisView extends BaseDrawerContainer {
	public LabelChart axisDrawer;

	public LastTradeDayPriceTimeAxisView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initDrawers() {
		axisDrawer = new LabelChart(this);
		drawerList.add(axisDrawer);
	}
}
