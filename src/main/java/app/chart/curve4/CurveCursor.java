/*
 * Cursor that passes its mode and screen position unchanged to BaseCurveCursor.
 */
package app.chart.curve4;

import com.evtanix.usstock.chart_old.view.CurveCursor$Mode;

public class CurveCursor extends BaseCurveCursor {

    public CurveCursor(CurveCursor$Mode role, int screenX, int screenY) {
        super(role, screenX, screenY);
    }
}
