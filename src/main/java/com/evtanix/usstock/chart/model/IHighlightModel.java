/*
 * Contract for filling a highlight panel: a date label plus title and value cells addressed by
 * column and row.
 */
package com.evtanix.usstock.chart.model;

import android.widget.TextView;

public interface IHighlightModel {
    void displayDate(TextView textView);
    void displayTitle(TextView textView, int col, int row);
    void displayValue(TextView textView, int col, int row);
}
