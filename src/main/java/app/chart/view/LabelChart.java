/*
 * Draws up to three text labels centred vertically in the view: topLabel in gray at the left edge,
 * bottomLabel in gray at the right edge, and centerLabel in white on a purple box centred at
 * labelX. When centring would cross an edge, the box and text for centerLabel move flush to that
 * edge. Font metrics are read once in the constructor, so the text size must not change
 * afterwards.
 */
package app.chart.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evtanix.usstock.R;

public class LabelChart extends ChartBase {


    public float labelX;
    public RectF labelRect;

    public String topLabel;
    public String bottomLabel;
    public String centerLabel;

    public Paint.FontMetrics fontMetrics;

    public LabelChart(View view) {
        super(view);
        paint.setTextSize(view.getContext().getResources().getDimensionPixelSize(R.dimen.dp_14));
        paint.setStyle(Paint.Style.FILL);

        fontMetrics = paint.getFontMetrics();
        labelRect = new RectF();
    }


    @Override
    public void onDraw(Canvas canvas) {
        int width = view.getWidth();
        int labelColor = ContextCompat.getColor(view.getContext(), R.color.gray_999999);
        if (!TextUtils.isEmpty(topLabel)) {
            drawLeftLabel(canvas, topLabel, labelColor);
        }
        if (!TextUtils.isEmpty(bottomLabel)) {
            drawRightLabel(canvas, bottomLabel, labelColor);
        }
        if (!TextUtils.isEmpty(centerLabel)) {
            float width1 = paint.measureText(centerLabel);
            // For a 300-pixel view and 60-pixel text, labelX 10 spans -20 to 40, so the box moves
            // to 0 to 60 with left-aligned text; labelX 290 spans 260 to 320, so it moves to 240
            // to 300 with right-aligned text.
            float maxWidth = labelX + width1 / 2;
            float minWidth = labelX - width1 / 2;
            if (minWidth < 0) {
                fillLabelRect(canvas, 0, width1);
                // -1 is the color int 0xFFFFFFFF, opaque white; the box is filled first so the
                // text lands on top of it.
                drawLeftLabel(canvas, centerLabel, -1);
            } else if (maxWidth > width) {
                fillLabelRect(canvas, width - width1, width1);
                drawRightLabel(canvas, centerLabel, -1);
            } else {
                fillLabelRect(canvas, minWidth, width1);
                drawAlignedLabel(canvas, labelX, Paint.Align.CENTER, centerLabel, -1);
            }
        }

    }

    /**
     * top is negative, so this centres the text's line box on centerY: top -40, bottom 10 and
     * centre 50 give baseline 65.
     */
    public final float baselineOffset(Paint.FontMetrics fontMetrics, float centerY) {
        return (float) (centerY - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
    }

    public final void drawLeftLabel(Canvas canvas, String text, int color) {
        drawAlignedLabel(canvas, 0, Paint.Align.LEFT, text, color);
    }

    public final void drawRightLabel(Canvas canvas, String text, int color) {
        drawAlignedLabel(canvas, view.getWidth(), Paint.Align.RIGHT, text, color);
    }

    public final void drawAlignedLabel(Canvas canvas, float x, Paint.Align align, String text, int color) {
        paint.setTextAlign(align);
        paint.setColor(color);
        float centerY = view.getHeight() / 2f;
        canvas.drawText(text, x, baselineOffset(fontMetrics, centerY), paint);
    }

    public final void fillLabelRect(Canvas canvas, float x, float width) {
        // The box fills the full view height, not just the height of the text.
        labelRect.set(x, 0, x + width, view.getHeight());
        paint.setColor(ContextCompat.getColor(view.getContext(), R.color.purple_4D5B95));
        canvas.drawRect(labelRect, paint);
    }
}
