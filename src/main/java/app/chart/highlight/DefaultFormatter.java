/*
 * Fallback highlight formatter with two decimals in the default locale, e.g. 3.14159 gives "3.14".
 */
package app.chart.highlight;

public final class DefaultFormatter implements HighlightValue.Formatter {

    @Override
    public String getFormattedValue(double value) {
        return String.format("%.2f", value);
    }
}
