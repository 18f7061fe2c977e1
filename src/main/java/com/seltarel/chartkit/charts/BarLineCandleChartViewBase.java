/*
 * Base for charts with an x axis and one right y axis. A refresh runs in a fixed order: the data
 * computes its min and max over the visible x window, the axes take those ranges, and then the
 * coordinate mapper gets its translation and value scale. The axes, their renderers and the mapper
 * share a single view port, and drawContent layers axes, data, labels and highlight values in
 * turn.
 */
package com.seltarel.chartkit.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.chart.highlight.HighlightValue;
import app.chart.data2.ChartProvider;
import app.chart.render.axis.XAxisRenderer;
import app.chart.render.axis.YAxisRenderer;
import app.chart.transform.ChartRegion;
import app.chart.transform.CoordinateMapper;
import app.util.AmLog;

import com.seltarel.chartkit.components.YAxis;

/**
 * 带坐标的视图基类
 */
public class BarLineCandleChartViewBase extends ChartViewBase implements ChartProvider {
    public XAxisRenderer xAxisRenderer; // x轴渲染器
    public YAxisRenderer rightAxisRenderer; // 右坐标轴渲染器
    public YAxis rightAxis; // 右坐标轴
    public CoordinateMapper transformer;
    /**
     * Not read anywhere in this class.
     */
    public float dragOffset = 0;
    /**
     * viewRangeX and viewRangeY are the lower and upper bounds of the visible x window, not an x
     * and a y value, as setRange and getXChartMin/Max show.
     */
    public float viewRangeX = 0;
    public float viewRangeY = 0;

    public BarLineCandleChartViewBase(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rightAxis = new YAxis(YAxis.Dependency.RIGHT);
        ChartRegion viewPort = getViewPort();
        transformer = new CoordinateMapper(viewPort);
        xAxisRenderer = new XAxisRenderer(viewPort, xAxis, transformer);
        rightAxisRenderer = new YAxisRenderer(viewPort, rightAxis, transformer);
    }

    /**
     * 重新计算坐标轴的数据
     */
    public void updateAxisRanges() {
        if (data == null) {
            return;
        }
        // The casts truncate the bounds, so a window from 10.7 to 20.9 scans indices 10 to 20.
        data.calcMinMaxInRange((int) viewRangeX, (int) viewRangeY);
        xAxis.setRange(viewRangeX, viewRangeY);
        // The y range follows only the data inside the window, so scrolling can rescale the y
        // axis.
        rightAxis.setRange(data.getYMin(), data.getYMax());
    }

    public void prepareRendering() {
        // The translation is set before the value scale. The scale reads axis ranges, so
        // updateAxisRanges must run first, as refreshChart does.
        prepareMatrixOffset();
        prepareValueMatrix();
    }

    public void refreshChart() {
        updateAxisRanges();
        prepareRendering();
        invalidate();
    }

    public void prepareMatrixOffset() {
        transformer.updateTranslate();
    }

    public void prepareValueMatrix() {
        transformer.setOffsetAndScale(xAxis.minValue, xAxis.valueRange, rightAxis.minValue, rightAxis.valueRange);
    }

    @Override
    public CoordinateMapper getTransformer(YAxis.Dependency d) {
        if (d == YAxis.Dependency.RIGHT) {
            return transformer;
        }
        // YAxis.Dependency declares only RIGHT, so this null branch is reached only when d is
        // null.
        AmLog.warn("ChartKit", "leftAxis will be supported later");
        return null;
    }

    public YAxis getRightAxis() {
        return rightAxis;
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        // The base call has already drawn the no-data message, so nothing more is drawn without
        // data or a renderer.
        if (data == null || data.isEmpty() || chartRenderer == null) {
            return;
        }
        if (rightAxis != null && rightAxis.isEnabled() && rightAxisRenderer != null) {
            // The axis entries are recomputed on every draw from the current min and max.
            rightAxisRenderer.computeAxis(rightAxis.minValue, rightAxis.maxValue);
            rightAxisRenderer.renderAxisLine(canvas);
            rightAxisRenderer.renderGridLines(canvas);
        }
        if (xAxis != null && xAxis.isEnabled()) {
            if (xAxisRenderer != null) {
                xAxisRenderer.renderAxisLine(canvas);
                xAxisRenderer.renderLimitLines(canvas);
            }
        }
        HighlightValue highlight = getHighlight();
        // The highlight is drawn before the data so the data paints over it. Its values come last,
        // on top of everything else.
        if (highlight != null) {
            chartRenderer.drawHighlighted(canvas, highlight);
        }
        chartRenderer.drawData(canvas);
        chartRenderer.drawExtras(canvas);
        if (xAxisRenderer != null) {
            xAxisRenderer.renderAxisLabels(canvas);
        }
        if (rightAxisRenderer != null) {
            rightAxisRenderer.renderAxisLabels(canvas);
        }
        if (highlight != null) {
            chartRenderer.drawValues(canvas, highlight);
        }
    }

    @Override
    public float getXChartMin() {
        return viewRangeX;
    }

    @Override
    public float getXChartMax() {
        return viewRangeY;
    }
}
