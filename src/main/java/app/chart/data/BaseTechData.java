/*
 * Shares two static tables with subclasses: four period codes, and powers of ten indexed by
 * exponent, so index 2 holds 100.
 */
package app.chart.data;

public abstract class BaseTechData {

    public static final int[] periodCodes = {
            7,
            8,
            9,
            11};

    public static final int[] decimalScales = {
            1,
            10,
            100,
            1000,
            10000,
            100000,
            1000000,
            10000000,
            100000000};


}
