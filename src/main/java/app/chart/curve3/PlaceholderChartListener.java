/*
 * Abstract ChartChangeListener base adding scale and selected-index setters; subclasses supply
 * both interface callbacks.
 */
package app.chart.curve3;

import app.chart.util.ChartChangeListener;

/**
 * 占位类
 */
public abstract class PlaceholderChartListener implements ChartChangeListener {


    public void setScale(float scale) {
        throw null;
    }

    public void setSelectedIndex(int currentIndex) {
        throw null;
    }

}
