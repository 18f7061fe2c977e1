/*
 * Base view that owns the chart state: data, view port, x axis, renderer, highlighter and the
 * current highlight. It leaves the actual drawing to a renderer set by subclasses. Every draw
 * calls drawContent after the normal View drawing. This base only paints a centred message when no
 * data is set, and subclasses call it first and then add their own layers.
 */
package com.seltarel.chartkit.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chart.data.DataGroup;
import app.chart.highlight.HighlightProvider;
import app.chart.highlight.HighlightValue;
import app.chart.data2.ChartComponent;
import chart.renderer.DataRenderer;
import app.chart.transform.ChartRegion;
import app.chart.transform.CoordinateMapper;
import app.util.AmLog;

import com.seltarel.chartkit.components.XAxis;

/**
 * 仅提供辅助渲染和手势的操作，具体渲染交由其它类处理
 */
public abstract class ChartViewBase extends View implements ChartComponent {

    public String noDataText = "";
    /**
     * 16 dp converted to pixels when the view is created.
     */
    public float noDataTextSize = CoordinateMapper.dpToPx(16.0F);
    public int noDataTextColor = 0xff000000;
    @Nullable
    public DataGroup data;
    @NonNull
    public ChartRegion viewPortHandler;
    public XAxis xAxis;
    public DataRenderer chartRenderer;
    public HighlightProvider highlighter;

    @Nullable
    public HighlightValue highlight;

    public ChartViewBase(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The view has not been measured yet during construction, so getWidth and getHeight are 0
        // here.
        viewPortHandler = new ChartRegion(getWidth(), getHeight());
        xAxis = new XAxis();
    }

    /**
     * The highlight is cleared too, because it refers to entries of the old data.
     */
    public void clearData() {
        data = null;
        highlight = null;
        invalidate();
    }

    public RectF getContentBounds() {
        return viewPortHandler.getContentRect();
    }

    @Nullable
    public HighlightValue getHighlight() {
        return highlight;
    }

    public void setHighlight(@Nullable HighlightValue highlight) {
        this.highlight = highlight;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawContent(canvas);
    }

    @NonNull
    public ChartRegion getViewPort() {
        return viewPortHandler;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @CallSuper
    public void drawContent(Canvas canvas) {
        // The message is drawn only when there is text and the data is null or empty.
        boolean noText = noDataText == null || noDataText.isEmpty();
        boolean noData = data == null || data.isEmpty();
        if (noText || !noData) {
            return;
        }
        Paint paint = new Paint();
        paint.setTextSize(noDataTextSize);
        paint.setColor(noDataTextColor);
        Rect textRect = new Rect();
        paint.getTextBounds(noDataText, 0, noDataText.length(), textRect);
        RectF contentBounds = getContentBounds();
        float width = contentBounds.width();
        float height = contentBounds.height();
        // Half the spare space is the offset that centres the text; for example, a 300 px content
        // width and a 100 px text width give 100 px.
        float textDrawnWidth = (width - textRect.width()) / 2.0f;
        float textDrawnHeight = (height - textRect.height()) / 2.0f;
        float drawnLeft = contentBounds.left + textDrawnWidth;
        float drawnTop = contentBounds.top + textDrawnHeight;
        canvas.save();
        // drawText takes a baseline, and textRect.top is negative (the rise above the baseline),
        // so subtracting it puts the text's top at drawnTop: top 50 and rect top -12 give baseline
        // 62.
        canvas.drawText(noDataText, drawnLeft, drawnTop - textRect.top, paint);
        canvas.restore();
    }

    /**
     * 根据触摸位置获取高亮的点
     *
     * @return 返回高亮的点
     */
    @Nullable
    public HighlightValue getHighlightByTouch(float x, float y) {
        if (data == null) {
            AmLog.error("ChartKit", "Can't select highlight by touch. No Data.");
            return null;
        }
        if (highlighter == null) {
            AmLog.error("ChartKit", "Can't select highlight by touch. No Highlighter.");
            return null;
        }
        // highlighter is set only by subclasses such as ComposedChartView, so other charts reach
        // the null branch above.
        return highlighter.getHighlight(x, y);
    }

    public void setData(@Nullable DataGroup data) {
        // Unlike setHighlight, this does not invalidate or recompute ranges, so refreshChart is
        // needed to show the new data.
        this.data = data;
    }
}
