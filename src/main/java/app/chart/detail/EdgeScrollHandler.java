/*
 * Performs one auto-scroll step while a highlight sits near a chart edge: on the auto-scroll
 * message it scrolls one candle slot toward whichever edge the highlighted point is within 40 dp
 * of. ScrollTimerTask posts these messages.
 */
package app.chart.detail;

import android.os.Handler;
import android.os.Message;

import app.chart.highlight.HighlightValue;
import app.chart.transform.CoordinateMapper;

import com.evtanix.usstock.chart.fragment.KlineChartFragment;

/**
 * 自动滚动Handler
 */
public class EdgeScrollHandler implements Handler.Callback {
    public final KlineChartFragment fragment;

    public EdgeScrollHandler(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == fragment.getAutoScrollMessage(fragment)) {
            HighlightValue hv = fragment.getMainChart(fragment).getHighlight();
            if (hv != null) {
                // With a candle width of 10 and spacing of 2, a highlight inside the left band
                // scrolls by the clamped value of -12 px.
                float maxDistance = CoordinateMapper.dpToPx(40f);
                if (hv.xPixel < maxDistance) {
                    float scrollLength = fragment.clampScrollDistance(fragment, -(fragment.getCandleWidth(fragment) + fragment.getCandleSpacing(fragment)));
                    // Starting from the Scroller's final position instead of its current one lets
                    // repeated ticks add up while an earlier step is still animating.
                    fragment.getScroller(fragment).startScroll(fragment.getScroller(fragment).getFinalX(), fragment.getScroller(fragment).getFinalY(), (int) scrollLength, 0);
                } else if (hv.xPixel > fragment.getMainChart(fragment).getWidth() - maxDistance) {
                    float scrollLength = fragment.clampScrollDistance(fragment, fragment.getCandleWidth(fragment) + fragment.getCandleSpacing(fragment));
                    fragment.getScroller(fragment).startScroll(fragment.getScroller(fragment).getFinalX(), fragment.getScroller(fragment).getFinalY(), (int) scrollLength, 0);
                }
            }
            return true;
        }
        // Returning false for other codes lets the Handler's own handleMessage process them.
        return false;
    }
}
