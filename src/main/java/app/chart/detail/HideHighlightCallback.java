/*
 * Clears the minute chart's highlights when the delayed hide message arrives and reports that
 * message as handled. Any other message returns false so the handler deals with it.
 */
package app.chart.detail;

import android.os.Handler;
import android.os.Message;

class HideHighlightCallback implements Handler.Callback {
    private final HighlightTouchListener touchListener;

    public HideHighlightCallback(HighlightTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == FenshiChartFragment.getHideMessageId()) {
            FenshiChartFragment.resetHighlightFromHandler(touchListener.fragment);
            return true;
        }
        return false;
    }
}
