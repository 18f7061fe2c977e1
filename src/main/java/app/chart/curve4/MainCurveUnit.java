/*
 * CurveUnit subtype that adds nothing and inherits all its state and behaviour.
 */
package app.chart.curve4;

public class MainCurveUnit extends CurveUnit {

}
