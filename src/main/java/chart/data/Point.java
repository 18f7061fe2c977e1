/*
 * Mutable x/y pair used as the base data entry.
 */
package chart.data;

public class Point {

    public double x = 0.0;

    public double y = 0.0;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
