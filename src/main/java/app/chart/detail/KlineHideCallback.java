/*
 * Handles the delayed hide message for the candlestick chart by calling
 * KlineChartFragment.releaseCharts, then fadeTechSwitch with true, and reporting the message as
 * handled. Other messages return false.
 */
package app.chart.detail;

import android.os.Handler;
import android.os.Message;

import com.evtanix.usstock.chart.fragment.KlineChartFragment;

class KlineHideCallback implements Handler.Callback {
    private final KlineTouchListener touchListener;

    public KlineHideCallback(KlineTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == KlineChartFragment.getHideMessageId()) {
            KlineChartFragment.releaseCharts(touchListener.fragment);
            KlineChartFragment.fadeTechSwitch(touchListener.fragment, true);
            return true;
        }
        return false;
    }
}
