package app.chart.curve4;

import app.chart.curve4.CurveCursor$Mode;

public class CurveCursor extends BaseCurveCursor {

    /**
     * Passes the mode and screen coordinates to the base constructor unchanged.
     */
    public CurveCursor(CurveCursor$Mode role, int screenX, int screenY) {
        super(role, screenX, screenY);
    }
}
