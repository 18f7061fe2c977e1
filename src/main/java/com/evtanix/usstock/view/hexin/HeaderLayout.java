/*
 * One header cell inflated from a layout file: onFinishInflate binds its title text and sort icon,
 * and StockListHeaderBar fills those views and stores the column position in index so that a click
 * can be mapped back to its header id.
 */
package com.evtanix.usstock.view.hexin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.usstock.R;

public class HeaderLayout extends LinearLayout {

    public TextView textView;
    public ImageView iconView;

    public int index;

    public HeaderLayout(Context context) {
        super(context);
    }

    public HeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.headText);
        iconView = findViewById(R.id.headImg);
    }
}
