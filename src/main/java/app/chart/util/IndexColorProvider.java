/*
 * Callback returning a color int for a given data index.
 */
package app.chart.util;

public interface IndexColorProvider {
    int colorAt(int i);
}
