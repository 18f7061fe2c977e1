/*
 * Y axis settings tied to one side of the chart: five labels inside the chart area, shifted by -4
 * dp in pixels on x.
 */
package com.seltarel.chartkit.components;

import chart.component.AxisComponent;
import app.chart.transform.CoordinateMapper;

public class YAxis extends AxisComponent {
    public Dependency dependency;
    public LabelPosition labelPosition = LabelPosition.INSIDE;
    public int labelCount2 = 5;
    public float labelXOffset = CoordinateMapper.dpToPx(-4.0F);

    public YAxis(Dependency dependency) {
        this.dependency = dependency;
    }

    public Dependency getDependency() {
        return dependency;
    }

    public enum LabelPosition {
        INSIDE,
        OUTSIDE
    }

    public enum Dependency {
        RIGHT,
    }
}
