/*
 * Draws a dashed touch crosshair over a chart: a vertical line at touchX and, when crossY is also
 * set, a horizontal line with a boxed value label at the edge away from the touch. NaN in either
 * coordinate hides that part. Both coordinates are clamped into the view and written back to their
 * fields while drawing. The dash effect is set once on the shared paint in the constructor, so
 * every line uses it.
 */
package app.chart.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.FormatUtils;

import com.evtanix.usstock.R;

import org.jetbrains.annotations.NotNull;

public class CrosshairChart extends ChartBase {
    public RectF labelRect;
    public Path path;

    /**
     * NaN means no touch, so onDraw draws nothing until a number is set.
     */
    public float touchX = Float.NaN;
    public float crossY = Float.NaN;

    public void setCrossY(float crossY) {
        this.crossY = crossY;
    }

    public CrosshairChart(View view) {
        super(view);
        paint.setTextSize(40.0f);

        paint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        labelRect = new RectF();
        path = new Path();
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        int width = view.getWidth();
        int height = view.getHeight();

        // Set on every frame because drawCrosshair leaves the paint white after drawing its label
        // text.
        paint.setColor(ContextCompat.getColor(view.getContext(), R.color.purple_4D5B95));

        if (!Float.isNaN(touchX)) {
            if (touchX < 0) {
                touchX = 0;
            } else if (touchX > width) {
                touchX = width;
            }
            paint.setStyle(Paint.Style.STROKE);
            path.reset();
            path.moveTo(touchX, 0);
            path.lineTo(touchX, height);
            canvas.drawPath(path, paint);
            if (!Float.isNaN(crossY)) {
                drawCrosshair(canvas, width, height);
            }
        }

    }

    public final void drawCrosshair(@NotNull Canvas canvas, int width, int height) {
        if (crossY < 0) {
            crossY = 0;
        } else if (crossY > height) {
            crossY = height;
        }
        paint.setStyle(Paint.Style.STROKE);
        path.reset();
        path.moveTo(0, crossY);
        path.lineTo(width, this.crossY);
        canvas.drawPath(path, paint);

        // 绘制指示文字
        String crossValue = FormatUtils.format(
                pixelToValue(crossY));

        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;

        // Centres the label box on crossY, then pushes it back inside the view: text height 40 at
        // crossY 10 gives -10, raised to 0.
        float labelY = crossY - textHeight / 2;
        float labelBottom = crossY + textHeight / 2;
        if (labelY < 0) {
            labelY = 0;
        } else if (labelBottom > height) {
            labelY = height - textHeight;
        }
        float textWidth = paint.measureText(crossValue);
        float left;
        // 文字绘制的 x 坐标：左对齐时为 0，右对齐时为右边缘
        float textX = width;
        // A touch in the right half puts the label at the left edge and otherwise at the right
        // edge, so it sits on the side away from the vertical line.
        if (touchX > width / 2) {
            left = 0;
            textX = 0;
            paint.setTextAlign(Paint.Align.LEFT);
        } else {
            left = width - textWidth;
            paint.setTextAlign(Paint.Align.RIGHT);
        }

        labelRect.set(left, labelY, left + textWidth, labelY + textHeight);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(labelRect, paint);

        paint.setColor(Color.WHITE);
        // top is negative, so labelY minus top puts the text's top edge at the box's top.
        canvas.drawText(crossValue, textX, labelY - fm.top, paint);
    }
}
