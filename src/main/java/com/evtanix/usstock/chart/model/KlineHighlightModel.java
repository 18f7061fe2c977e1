/*
 * Holds preformatted texts and colours for one highlighted candlestick and writes them into a
 * two-row, three-column grid of title and value `TextView`s. Row 0 shows open, high and change,
 * and row 1 shows close, low and volume. `displayTitle` and `displayValue` use the same layout, so
 * each title sits above its own value. Any column or row outside 0 to 2 and 0 to 1 leaves its cell
 * `INVISIBLE`. Text and colour fields are read at display time, so they must be set before the
 * view is filled.
 */
package com.evtanix.usstock.chart.model;

import android.view.View;
import android.widget.TextView;

public class KlineHighlightModel implements IHighlightModel {

    /**
     * Shown as is by `displayDate`; nothing here formats it.
     */
    public String dateText;

    public String openText;
    public int openColor;

    public String highText;
    public int highColor;

    public String closeText;
    public int closeColor;

    public String lowText;
    public int lowColor;

    public String changeText;
    public int changeColor;

    public String volumeText;
    public int volumeColor;

    /**
     * Each helper returns true, so the dispatch flag records only whether the column and row
     * matched a known cell.
     */
    private boolean displayOpenTitle(TextView textView){
        textView.setText("Open");
        return true;
    }
    /**
     * Value helpers set both text and colour; the colour is an int passed straight to
     * `setTextColor`.
     */
    private boolean displayOpenValue(TextView textView){
        textView.setText(openText);
        textView.setTextColor(openColor);
        return true;
    }
    private boolean displayHighTitle(TextView textView){
        textView.setText("High");
        return true;
    }
    private boolean displayHighValue(TextView textView){
        textView.setText(highText);
        textView.setTextColor(highColor);
        return true;
    }
    private boolean displayCloseTitle(TextView textView){
        textView.setText("Close");
        return true;
    }
    private boolean displayCloseValue(TextView textView){
        textView.setText(closeText);
        textView.setTextColor(closeColor);
        return true;
    }
    private boolean displayLowTitle(TextView textView){
        textView.setText("Low");
        return true;
    }
    private boolean displayLowValue(TextView textView){
        textView.setText(lowText);
        textView.setTextColor(lowColor);
        return true;
    }
    private boolean displayChangeTitle(TextView textView){
        textView.setText("Chg");
        return true;
    }
    private boolean displayChangeValue(TextView textView){
        textView.setText(changeText);
        textView.setTextColor(changeColor);
        return true;
    }
    private boolean displayVolumeTitle(TextView textView){
        textView.setText("Vol");
        return true;
    }
    private boolean displayVolumeValue(TextView textView){
        textView.setText(volumeText);
        textView.setTextColor(volumeColor);
        return true;
    }
    @Override
    public void displayDate(TextView textView) {
        textView.setText(dateText);
    }

    @Override
    public void displayTitle(TextView textView, int col, int row) {
        // Stays false for an unknown position, for example column 3 or row 2, which hides the
        // cell.
        boolean display = false;
        if (row == 0){
            if (col == 0){
                display = displayOpenTitle(textView);
            }else if(col == 1){
                display = displayHighTitle(textView);
            }else if (col == 2){
                // Change sits in row 0 and volume in row 1, both in column 2, beside the price
                // columns.
                display = displayChangeTitle(textView);
            }
        }else if (row == 1){
            if (col == 0){
                display = displayCloseTitle(textView);
            }else if(col == 1){
                display = displayLowTitle(textView);
            }else if (col == 2){
                display = displayVolumeTitle(textView);
            }
        }
        // `INVISIBLE` keeps the cell's layout space, so the other cells do not shift.
        textView.setVisibility(display ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void displayValue(TextView textView, int col, int row) {
        // Same layout as `displayTitle`, so a cell's value always matches its title; only values
        // set a text colour.
        boolean display = false;
        if (row == 0){
            if (col == 0){
                display = displayOpenValue(textView);
            }else if(col == 1){
                display = displayHighValue(textView);
            }else if (col == 2){
                display = displayChangeValue(textView);
            }
        }else if (row == 1){
            if (col == 0){
                display = displayCloseValue(textView);
            }else if(col == 1){
                display = displayLowValue(textView);
            }else if (col == 2){
                display = displayVolumeValue(textView);
            }
        }
        textView.setVisibility(display ? View.VISIBLE : View.INVISIBLE);
    }
}
