/*
 * X axis settings: line widths, label padding and tick length are each 1 dp in pixels, fixed when
 * the axis is built. Labels are unrotated at the bottom, with a granularity of 1.
 */
package com.seltarel.chartkit.components;

import chart.component.AxisComponent;
import app.chart.transform.CoordinateMapper;

public class XAxis extends AxisComponent {
    public float axisLineWidth2 = CoordinateMapper.dpToPx(1.0F);
    public float gridLineWidth2 = CoordinateMapper.dpToPx(1.0F);
    public float labelPadding = CoordinateMapper.dpToPx(1.0F);
    public float tickLength = CoordinateMapper.dpToPx(1.0F);
    public float labelRotation = 0;
    public LabelPosition labelPosition = LabelPosition.BOTTOM;
    public boolean centerLabels = false;
    public double granularity = 1.0;

    public enum LabelPosition {
        BOTTOM
    }
}
