package app.chart.curve.source;

import app.chart.util.ChartChangeListener;

/**
 * Declares ChartChangeListener but adds no members of its own.
 */
public class CurveDataSource implements ChartChangeListener {

}
