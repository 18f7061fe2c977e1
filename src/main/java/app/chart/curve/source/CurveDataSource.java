package app.chart.curve.source;

import app.chart.util.ChartChangeListener;

/**
 * Declares ChartChangeListener but adds no members of its own; subclasses implement it.
 */
public abstract class CurveDataSource implements ChartChangeListener {

}
