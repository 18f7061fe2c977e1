/*
 * Holds one axis's drawing settings, its value range and its label count, plus a list of tick
 * values. setRange and getLabelCount adjust their inputs as they store them, and getValueFormatter
 * supplies a two-decimal formatter when none was set.
 */
package chart.component;

import android.graphics.Paint;

import app.chart.format.ValueFormatter;
import app.chart.transform.CoordinateMapper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AxisComponent extends ComponentBase {
    public ValueFormatter valueFormatter;
    public float labelTextSize = CoordinateMapper.dpToPx(12.0f);
    public int axisColor = 0xFF444444;
    public int backgroundColor = 0xFFFFFFFF;
    public int gridColor    = 0xFFCCCCCC;
    public float axisLineWidth  = CoordinateMapper.dpToPx(0.5f);

    public boolean drawAxisLine = true;

    public int  zeroLineColor  = 0x4DCCCCCC;
    public float    gridLineWidth  = CoordinateMapper.dpToPx(0.5f);
    public Paint.Cap gridCap        = Paint.Cap.BUTT;
    public boolean gridEnabled  = true;
    public boolean labelsEnabled = true;
    public boolean axisLineEnabled = true;
    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    @NotNull
    public ValueFormatter getValueFormatter() {
        // The formatter is created on first request, so callers always get a non-null one; a
        // formatter set later through setValueFormatter replaces it.
        if (valueFormatter == null) {
            valueFormatter = new DecimalValueFormatter(this);
        }
        return valueFormatter;
    }

    public double minValue;
    public double maxValue;
    public double valueRange;

    public int minLabelCount = 2;
    public int maxLabelCount = 10;
    public int labelCount = 5;

    public void setRange(double min, double max) {
        // A zero-width range is widened by one on each side, so min = max = 5 becomes 4..6 with
        // valueRange 2, and valueRange is not left at zero.
        if (Math.abs(max - min) == 0) {
            max += 1.0f;
            min -= 1.0f;
        }

        this.minValue = min;
        this.maxValue = max;
        // valueRange uses the absolute difference, so a reversed pair such as min 10, max 0 still
        // gives 10, while minValue and maxValue keep the order given.
        this.valueRange = Math.abs(max - min);
    }

    public int getEntryCount() {
        return entries != null ? entries.size() : 0;
    }

    public int getLabelCount() {
        // Clamps into [minLabelCount, maxLabelCount] and stores the result: with the defaults, 12
        // becomes 10 and 1 becomes 2; if the minimum exceeds the maximum, the minimum wins.
        labelCount = Math.max(minLabelCount, Math.min(labelCount, maxLabelCount));
        return labelCount;
    }

    public boolean isLabelsEnabled() {
        return labelsEnabled;
    }

    public boolean isGridEnabled() {
        return gridEnabled;
    }

    public boolean isAxisLineEnabled() {
        return axisLineEnabled;
    }

    public List<Double> entries = new ArrayList<>();
}
