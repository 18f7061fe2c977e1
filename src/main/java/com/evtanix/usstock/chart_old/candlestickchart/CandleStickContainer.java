/*
 * Layout that groups the candlestick chart, the volume view and the time axis, found by id once
 * the layout has been inflated. setPresenter gives one presenter to both chart views, so it must
 * be called after inflation.
 */
package com.evtanix.usstock.chart_old.candlestickchart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.chart.curve3.PlaceholderChartListener;
import app.chart.util.ChartMarker;

import com.evtanix.usstock.R;
import com.evtanix.usstock.chart_old.pricelinechart.LastTradeDayPriceTimeAxisView;

/**
 * Description：日线图容器
 */
public class CandleStickContainer extends LinearLayout {

    public CandleStickChartView chartView;
    public CandleStickTechView techView;
    public LastTradeDayPriceTimeAxisView timeAxisView;

    public ChartMarker selectTexts;

    public CandleStickContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        chartView = findViewById(R.id.candle_stick_chart);
        techView = findViewById(R.id.candle_stick_tech);
        timeAxisView = findViewById(R.id.candle_stick_time_axis);
    }

    public void setPresenter(PlaceholderChartListener presenter){
        chartView.setPresenter(presenter);
        // The chart view also needs the presenter under its PlaceholderChartListener type for
        // scroll and pinch callbacks.
        chartView.setCandleStickPresenter(presenter);
        techView.setPresenter(presenter);
    }

    public void setSelectTexts(ChartMarker selectTexts){
        this.selectTexts = selectTexts;
    }
}
