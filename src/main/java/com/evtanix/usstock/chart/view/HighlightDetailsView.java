/*
 * A compound view that shows the details of one highlighted chart point. After XML inflation it
 * fills itself from the stock_highlight_details layout and caches its thirteen TextViews, and
 * bindModel then hands each of them to an IHighlightModel to fill in. bindModel must run only
 * after onFinishInflate, since until then every TextView field is null.
 */
package com.evtanix.usstock.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.usstock.R;
import com.evtanix.usstock.chart.model.IHighlightModel;

public class HighlightDetailsView extends LinearLayout {

    public TextView dateView;

    public TextView openTitleView;
    public TextView openValueView;

    public TextView highTitleView;
    public TextView highValueView;

    public TextView changeTitleView;
    public TextView changeValueView;

    public TextView closeTitleView;
    public TextView closeValueView;

    public TextView lowTitleView;
    public TextView lowValueView;

    public TextView volumeTitleView;
    public TextView volumeValueView;

    public HighlightDetailsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The two ints are a cell position in a three-by-two grid: open, high and change use first
     * index 0, 1, 2 with second index 0, and close, low and volume repeat 0, 1, 2 with second
     * index 1; a cell's title and value share one position.
     */
    public void bindModel(IHighlightModel model) {
        model.displayDate(dateView);
        model.displayTitle(openTitleView, 0, 0);
        model.displayValue(openValueView, 0, 0);
        model.displayTitle(highTitleView, 1, 0);
        model.displayValue(highValueView, 1, 0);
        model.displayTitle(changeTitleView, 2, 0);
        model.displayValue(changeValueView, 2, 0);
        model.displayTitle(closeTitleView, 0, 1);
        model.displayValue(closeValueView, 0, 1);
        model.displayTitle(lowTitleView, 1, 1);
        model.displayValue(lowValueView, 1, 1);
        model.displayTitle(volumeTitleView, 2, 1);
        model.displayValue(volumeValueView, 2, 1);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Inflate layout
        LayoutInflater.from(getContext())
                .inflate(R.layout.stock_highlight_details, this, true);

        // Find views
        dateView = findViewById(R.id.highlight_date);

        openTitleView = findViewById(R.id.highlight_open_title);
        openValueView = findViewById(R.id.highlight_open_value);
        highTitleView = findViewById(R.id.highlight_high_title);
        highValueView = findViewById(R.id.highlight_high_value);
        changeTitleView = findViewById(R.id.highlight_change_title);
        changeValueView = findViewById(R.id.highlight_change_value);

        closeTitleView = findViewById(R.id.highlight_close_title);
        closeValueView = findViewById(R.id.highlight_close_value);
        lowTitleView = findViewById(R.id.highlight_low_title);
        lowValueView = findViewById(R.id.highlight_low_value);
        volumeTitleView = findViewById(R.id.highlight_volume_title);
        volumeValueView = findViewById(R.id.highlight_volume_value);
    }
}
