/*
 * Line data set with stroke, dash and fill settings; its range scan uses the same inclusive,
 * null-skipping index loop as the bar set.
 */
package chart.data;

import android.graphics.Paint;

import app.chart.transform.CoordinateMapper;
import com.seltarel.chartkit.utils.Fill;

import java.util.List;

public class LineDataSet extends DataSet {

    // the color to be used for the line
    public int lineColor = 0xFF000000;

    // the line width
    public int lineWidth = (int)CoordinateMapper.dpToPx(1);

    // the offset of the dashed line
    public float dashOffset = CoordinateMapper.dpToPx(0f);


    public Paint.Cap lineCap = Paint.Cap.BUTT;

    public double fillAlpha = 0.33;

    public int fillColor = 0x68EAFF;

    //draw the line as filled.
    public boolean drawFilledArea = false;

    /**
     * dashValues and fill stay null until assigned.
     */
    public float[] dashValues;

    public Fill fill;

    public LineDataSet(List<Point> entries) {
        super(entries);
    }

    @Override
    public void calcMinMaxInRange(int startX, int endX) {
        yMin = Double.POSITIVE_INFINITY;
        yMax = Double.NEGATIVE_INFINITY;
        int start = Math.max(0, startX);
        // The inclusive loop can request index getEntryCount, which getEntryAt returns as null and
        // which is then skipped; an empty window leaves both infinities in place.
        int end   = Math.min(endX, getEntryCount());

        for (int i = start; i <= end; i++) {
            Point e = getEntryAt(i);
            if (e == null) continue;

            yMin = Math.min(yMin, e.y);
            yMax = Math.max(yMax, e.y);
        }
    }

}
