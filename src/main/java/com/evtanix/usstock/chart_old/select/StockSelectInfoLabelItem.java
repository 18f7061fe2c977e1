/*
 * Row view that pairs a label text with a value text. Once inflation finishes, it inflates its own
 * child layout into itself, finds the two TextViews and gives the value the app's custom typeface.
 * Callers then fill it through the two setters.
 */
package com.evtanix.usstock.chart_old.select;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.util.FontUtils;

import com.evtanix.usstock.R;

// Item View。标签：---；值：1.15
public class StockSelectInfoLabelItem extends LinearLayout {

	public TextView labelView;
	public TextView valueView;

	public StockSelectInfoLabelItem(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		setGravity(Gravity.BOTTOM);

		// Inflate View
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// With this as parent and attachToRoot true, the children go directly under this
		// LinearLayout, so the findViewById calls below can reach them.
		inflater.inflate(R.layout.stock_detail_select_info_label_item, this, true);

		// Init View's Obj
		labelView = (TextView) findViewById(R.id.select_info_label);
		valueView = (TextView) findViewById(R.id.select_info_value);

		// init fonts
		Typeface tf = FontUtils.getTypeface(getContext());
		valueView.setTypeface(tf);
	}


	public void setLabelText(CharSequence label) {
		labelView.setText(label);
	}

	/**
	 * The color is a packed ARGB int, and it is set together with the text, so each update changes
	 * both.
	 */
	public void setValueText(CharSequence value, @ColorInt int color) {
		valueView.setText(value);
		valueView.setTextColor(color);
	}

}
