/*
 * Handles the gesture down event: it cancels a pending highlight hide and clears the highlight at
 * once. The null check skips a second reset once resetHighlight has cleared the handler, and
 * returning true keeps the detector receiving the gesture.
 */
package app.chart.detail;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final FenshiChartFragment fragment;

    public TouchGestureListener(FenshiChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (FenshiChartFragment.getHideHandler(fragment) != null) {
            FenshiChartFragment.getHideHandler(fragment).removeMessages(FenshiChartFragment.getHideMessageId());
            FenshiChartFragment.resetHighlightFromHandler(fragment);
        }
        return true;
    }
}
