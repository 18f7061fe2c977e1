package app.fenladex;

/**
 * Marker type taken by the nested helper constructors of {@link StuffCurveParser}.
 */
public class EmptyTag { }
