/*
 * Base for renderers that draw a chart's data, extras, highlight crosshair and highlight labels
 * onto a Canvas, within the region passed to the constructor.
 */
package chart.renderer;

import android.graphics.Canvas;

import app.chart.highlight.HighlightValue;
import app.chart.render.Renderer;
import app.chart.transform.ChartRegion;

public abstract class DataRenderer extends Renderer {

    public DataRenderer(ChartRegion viewPortHandler) {
        super(viewPortHandler);
    }

    // 当有高亮时的绘制
    public abstract void drawHighlighted(Canvas canvas, HighlightValue highlight);

    // 绘制高亮旁的值
    public abstract void drawValues(Canvas canvas, HighlightValue highlight);

    // 绘制数据
    public abstract void drawData(Canvas canvas);

    // 绘制额外的数据
    public abstract void drawExtras(Canvas canvas);
}
