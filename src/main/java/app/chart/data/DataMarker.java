/*
 * BaseTechData subclass adding nothing beyond its inherited static tables.
 */
package app.chart.data;

public class DataMarker extends BaseTechData {

}
