/*
 * Contract implemented by ChartBase: one method that paints onto a given Canvas.
 */
package app.chart.util;

import android.graphics.Canvas;

public interface ChartDrawer {

    /**
     * 画图
     */
    public void onDraw(Canvas canvas);
}
