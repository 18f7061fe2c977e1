package chart.component;

import app.chart.format.ValueFormatter;

public class DecimalValueFormatter implements ValueFormatter {

    private final AxisComponent axis;

    public DecimalValueFormatter(AxisComponent axisComponent) {
        this.axis = axisComponent;
    }

    @Override
    public String format(double v, AxisComponent axisComponent) {
        // Two decimals in the default locale, so 3.14159 gives "3.14", and the separator may be a
        // comma.
        return String.format("%.2f", v);
    }
}
