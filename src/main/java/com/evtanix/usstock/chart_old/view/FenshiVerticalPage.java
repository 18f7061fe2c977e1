/*
 * Vertical intraday page that builds its curve tree after inflation. A main curve unit tagged with
 * the page id goes into the inherited container, and a pinned cursor is attached to it.
 */
package com.evtanix.usstock.chart_old.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.chart.curve4.MainCurveUnit;
import app.chart.curve4.PinnedCurveCursor;

/**
 * 竖版分时页面
 */
public class FenshiVerticalPage extends CurveSurfaceView {
    public FenshiVerticalPage(Context context) {
        super(context);
    }

    public FenshiVerticalPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiVerticalPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initCurves() {
        MainCurveUnit mainCurve = new MainCurveUnit();
        mainCurve.setPageIndex(rid);
        drawContainer.addChild(mainCurve);
        PinnedCurveCursor cursor = new PinnedCurveCursor(CurveCursor$Mode.Cursor,4,4);
        mainCurve.addChild(cursor);
        // The unit reports to the cursor as its listener while the cursor holds the unit as
        // parent, giving a link both ways.
        mainCurve.setListener(cursor);
        cursor.setParent(mainCurve);
    }
}
