/*
 * Repository type declaring a getMarker method that returns a DataMarker.
 */
package app.chart.data;

public class DataRepository {
    public DataMarker getMarker() {
        throw null;
    }
}
