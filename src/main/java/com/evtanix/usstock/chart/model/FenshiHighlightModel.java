/*
 * Holds preformatted texts and colours for one highlighted intraday point and writes them into a
 * grid of title and value `TextView`s. Row 0 shows price, change and average in columns 0 to 2,
 * and row 1 shows volume in column 0. `displayTitle` and `displayValue` share that layout, so a
 * cell's title and its value always match. Any cell outside those four positions is made
 * `INVISIBLE`.
 */
package com.evtanix.usstock.chart.model;

import android.view.View;
import android.widget.TextView;

public class FenshiHighlightModel implements IHighlightModel{

    /**
     * Set by the caller and shown as is by `displayDate`; nothing here formats it.
     */
    public String dateText;

    public String priceText;
    public int priceColor;

    public String changeText;
    public int changeColor;

    public String averageText;
    public int averageColor;

    public String volumeText;
    public int volumeColor;

    /**
     * Every display helper returns true, so the dispatch flag is true exactly when the column and
     * row matched a cell.
     */
    private boolean displayPriceTitle(TextView textView){
        textView.setText("Price");
        return true;
    }
    private boolean displayPriceValue(TextView textView){
        textView.setText(priceText);
        textView.setTextColor(priceColor);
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
    private boolean displayAverageTitle(TextView textView){
        textView.setText("Average");
        return true;
    }
    private boolean displayAverageValue(TextView textView){
        textView.setText(averageText);
        textView.setTextColor(averageColor);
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
        // Stays false for an unmatched cell, for example row 1, column 2, so that cell ends up
        // hidden.
        boolean display = false;
        if (row == 0){
            if (col == 0){
                display = displayPriceTitle(textView);
            }else if(col == 1){
                display = displayChangeTitle(textView);
            }else if (col == 2){
                display = displayAverageTitle(textView);
            }
        }else if (row == 1){
            if (col == 0){
                display = displayVolumeTitle(textView);
            }
        }
        // `INVISIBLE` rather than `GONE` keeps an unused cell's space, so the grid keeps its
        // column positions.
        textView.setVisibility(display ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void displayValue(TextView textView, int col, int row) {
        // Uses the same column and row layout as `displayTitle`; a value also sets its text
        // colour, while a title leaves the colour unchanged.
        boolean display = false;
        if (row == 0){
            if (col == 0){
                display = displayPriceValue(textView);
            }else if(col == 1){
                display = displayChangeValue(textView);
            }else if (col == 2){
                display = displayAverageValue(textView);
            }
        }else if (row == 1){
            if (col == 0){
                display = displayVolumeValue(textView);
            }
        }
        textView.setVisibility(display ? View.VISIBLE : View.INVISIBLE);
    }
}
