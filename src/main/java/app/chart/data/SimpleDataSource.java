/*
 * DataSource subclass that adds no members and inherits getDataCount unchanged.
 */
package app.chart.data;

public class SimpleDataSource extends DataSource {
}
