/*
 * Two cursor modes for cursor constructors; both pages shown use Cursor.
 */
package com.evtanix.usstock.chart_old.view;

public enum CurveCursor$Mode {
    Cursor,
    TechCursor,
}
