/*
 * Callback contract: a no-argument data change hook and an index change hook.
 */
package app.chart.util;

public interface ChartChangeListener {

    public void onDataChanged();

    public void onIndexChanged(int index);

}
