/*
 * Base node of a chart drawing tree: each component gets its own Paint, a parent link and sizes
 * read from the application context at construction. The default draw does nothing, so subclasses
 * supply the drawing and CurveViewGroup walks the tree.
 */
package app.chart.curve4;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.util.DisplayUtil;

import com.evtanix.usstock.HexinApplication;

public abstract class CurveComponent {

    public Paint paint;
    public CurveViewGroup.Style style;
    public int minWidth;
    public int titleHeight;
    public int drawOffset;
    public CurveComponent parent;

    public CurveComponent () {
        paint = new Paint();
        titleHeight = DisplayUtil.getTitleHeight(HexinApplication.getAppContext());
        style = null;
        // minWidth is 200 density-independent pixels converted to device pixels and truncated; for
        // example, a density of 2.75 gives 550.
        minWidth = (int) (HexinApplication.getAppContext().getResources().getDisplayMetrics().density * 200);
        //init drawOffset
        drawOffset = 0;
    }

    public void setParent(CurveComponent parent) {
        this.parent = parent;
    }

    public CurveComponent getParent() {
        return parent;
    }

    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
    }
}
