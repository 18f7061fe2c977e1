package app.chart.util;

import android.graphics.Paint;

/**
 * 提供字体度量相关的实用工具方法
 */
public class FontMetricsUtil {

    /**
     * 计算文本基线位置（使文本在给定中心位置垂直居中）
     *
     * @param fontMetrics 字体度量数据
     * @param centerY     目标中心位置（Y轴坐标）
     * @return 计算后的基线位置
     * <p>
     * 计算公式：centerY - (FontMetrics.bottom - FontMetrics.top)/2 - FontMetrics.top
     * 此公式确保文本在垂直方向上居中于 centerY 位置
     */
    public static float textBaseline(Paint.FontMetrics fontMetrics, float centerY) {
        // top is negative; top -30, bottom 10 and centerY 100 give baseline 110, so glyphs span 80
        // to 120.
        return (float) (centerY - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
    }
}
