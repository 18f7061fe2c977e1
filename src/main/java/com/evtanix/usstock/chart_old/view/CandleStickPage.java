/*
 * Candlestick page that builds its curve tree once inflated. A sub-curve unit tagged with the page
 * id goes into the inherited container, and a cursor is linked to it as child, listener and
 * parent. The zoom index is set to 10.
 */
package com.evtanix.usstock.chart_old.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.chart.curve4.CurveCursor;
import app.chart.curve4.SubCurveUnit;

/**
 * @Description: K线页面
 */
public class CandleStickPage extends CurveSurfaceView {
    public CandleStickPage(Context context) {
        super(context);
    }

    public CandleStickPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleStickPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initCurves() {
        SubCurveUnit candle = new SubCurveUnit();
        // rid is read in the superclass constructor, so it is already set when initCurves runs
        // after inflation.
        candle.setPageIndex(rid);
        drawContainer.addChild(candle);
        CurveCursor cursor = new CurveCursor(CurveCursor$Mode.Cursor, 4, 1);
        candle.addChild(cursor);
        candle.setListener(cursor);
        cursor.setParent(candle);
        zoomIndex = 10;
    }
}
