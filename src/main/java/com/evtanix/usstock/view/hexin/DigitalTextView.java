/*
 * TextView subclass for the numeric cells of stock rows; it keeps a useSystemFont flag that only
 * setUseSysDefaultFont changes, and it reports itself selected at all times.
 */
package com.evtanix.usstock.view.hexin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DigitalTextView extends TextView {

    public boolean useSystemFont = false;

    public DigitalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        useSystemFont = this.useSystemFont;
    }

    public void setUseSysDefaultFont(boolean isSystemFont) {
        this.useSystemFont = isSystemFont;
    }

    public DigitalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        useSystemFont = this.useSystemFont;
    }


    public DigitalTextView(Context context) {
        super(context);
        useSystemFont = this.useSystemFont;
    }

    @Override
    public boolean isSelected() {
        return true;
    }


}
