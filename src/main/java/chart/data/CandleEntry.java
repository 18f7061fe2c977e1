/*
 * One candle: open, high, low and close plus a color index; its base y is the midpoint, so high 10
 * and low 6 give y 8.
 */
package chart.data;

public class CandleEntry extends Point {

    public double open = 0.0;

    public double high = 0.0;

    public double low = 0.0;

    public double close = 0.0;

    public int colorIndex = 0;

    public CandleEntry(double x, double open, double high, double low, double close) {
        super(x, (high + low) / 2.0);
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
    }

    /**
     * The five-argument constructor leaves colorIndex at 0.
     */
    public CandleEntry(double x, double open, double high, double low, double close, int colorIndex) {
        this(x, open, high, low, close);
        this.colorIndex = colorIndex;
    }

}
