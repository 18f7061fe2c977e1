/*
 * Layout grouping the previous trading day's price chart, indicator chart and time-axis view,
 * which it looks up by id once inflation finishes. setPresenter hands one data source to both
 * charts, and setSelectTexts only stores the given marker.
 */
package com.evtanix.usstock.chart_old.pricelinechart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.chart.util.ChartMarker;
import app.chart.curve.source.CurveDataSource;

import com.evtanix.usstock.R;

/**
 * 上个交易日分时容器，通过presenter获取数据
 */
public class LastTradeDayPriceChartContainer extends LinearLayout {
	public LastTradeDayPriceChart priceChart;
	public LastTradeDayTechChart techChart;
	public LastTradeDayPriceTimeAxisView timeAxis;
	public ChartMarker selectInfo;

	public LastTradeDayPriceChartContainer(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}



	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// The casts assume the layout puts views of exactly these types under these ids; any other
		// type throws ClassCastException here.
		priceChart = (LastTradeDayPriceChart) findViewById(R.id.price_chart);
		techChart = (LastTradeDayTechChart) findViewById(R.id.tech_chart);
		timeAxis = (LastTradeDayPriceTimeAxisView)findViewById(R.id.time_axis);
	}

	/**
	 * Both charts get the same presenter instance, and the fields are set only in onFinishInflate,
	 * so this must be called after inflation.
	 */
	public void setPresenter(CurveDataSource presenter) {
		priceChart.setPresenter(presenter);
		techChart.setPresenter(presenter);
	}

	public void setSelectTexts(ChartMarker selectInfo) {
		this.selectInfo = selectInfo;
	}
}
