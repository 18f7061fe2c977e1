package app.chart.curve4;

import com.evtanix.usstock.chart_old.view.CurveCursor$Mode;

/**
 * The cross-hair cursor of a curve unit: its mode, the screen position it was placed at, and
 * whether it stays pinned.
 */
public class BaseCurveCursor extends CurveComponent {
    public CurveCursor$Mode mode;
    public int screenX;
    public int screenY;
    public boolean fixed;

    public BaseCurveCursor(CurveCursor$Mode mode, int screenX, int screenY) {
        this(mode, screenX, screenY, false);
    }

    public BaseCurveCursor(CurveCursor$Mode mode, int screenX, int screenY, boolean fixed) {
        this.mode = mode;
        this.screenX = screenX;
        this.screenY = screenY;
        this.fixed = fixed;
    }
}
