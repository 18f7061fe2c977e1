/*
 * Cursor that calls the base constructor with an extra true argument and sets its own pinned flag.
 */
package app.chart.curve4;

import com.evtanix.usstock.chart_old.view.CurveCursor$Mode;

public class PinnedCurveCursor extends BaseCurveCursor {

    public PinnedCurveCursor(CurveCursor$Mode mode, int screenX, int screenY) {
        super(mode, screenX, screenY, true);
    }

    public boolean pinned = true;
}
