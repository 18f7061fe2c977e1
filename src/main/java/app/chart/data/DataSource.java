/*
 * Base data source type declaring an int-returning getDataCount method.
 */
package app.chart.data;

public class DataSource {
    public int getDataCount() {
        throw null;
    }
}
