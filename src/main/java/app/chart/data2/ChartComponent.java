/*
 * Empty marker type that chart providers extend and that ChartDataHolder stores.
 */
package app.chart.data2;

public interface ChartComponent {

}
