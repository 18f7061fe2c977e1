/*
 * Links a highlight across the candlestick chart's top and bottom charts. Down blocks parent
 * interception, calls fadeTechSwitch with false, highlights and starts the scroll timer, and move
 * re-highlights. Up releases the parent, stops the timer and posts the hide message three seconds
 * later; KlineHideCallback handles that message.
 */
package app.chart.detail;

import android.os.Handler;

import chart.data.CandleEntry;
import chart.data.DataGroup;
import chart.data.DataSet;
import app.chart.highlight.HighlightValue;
import app.chart.transform.CoordinateMapper;
import com.evtanix.usstock.R;
import com.evtanix.usstock.chart.fragment.KlineChartFragment;
import com.evtanix.usstock.chart.view.ChartContainer;

public class KlineTouchListener implements ChartContainer.TouchListener {
    final KlineChartFragment fragment;

    public KlineTouchListener(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    void highlightAt(float x, float y) {
        y += CoordinateMapper.dpToPx(-30f);
        // Shifts the touch 30dp upward before hit-testing, the same offset the minute chart
        // listener uses.
        HighlightValue h1 = KlineChartFragment.getTopChart(fragment).getHighlightByTouch(x, y);
        DataGroup data = KlineChartFragment.getTopChart(fragment).getCandleData();
        if (h1 != null && data != null) {
            // Only the first candle data set is read; an empty or missing array ends the highlight
            // without changing either chart.
            DataSet[] barDataSets = data.getDataSets();
            if (barDataSets == null || barDataSets.length == 0) return;
            DataSet dataSet = barDataSets[0];
            CandleEntry point = (CandleEntry) dataSet.getEntryAt(h1.xIndex);
            if (point == null) return;

            h1.xValue = point.x;
            h1.backgroundColor = fragment.getColor(R.color.purple_4D5B95);

            KlineChartFragment.getTopChart(fragment).setHighlight(h1);
            // Subtracts the top chart's height so the same touch is tested against the bottom
            // chart, whose marker then copies the top one's pixel x.
            y -= KlineChartFragment.getTopChart(fragment).getHeight();
            HighlightValue h2 = KlineChartFragment.getBottomChart(fragment).getHighlightByTouch(x, y);
            if (h2 == null) return;

            h2.xValue = point.x;
            h2.xPixel = h1.xPixel;
            h2.backgroundColor = fragment.getColor(R.color.purple_4D5B95);
            h2.setXFormatter(new KlineMarkerFormatter(this));

            // The bottom y label uses the abbreviated volume formatter only while the VOLUME
            // indicator is selected; for any other indicator the formatter is set to null.
            KlineChartFragment.Tech tech = KlineChartFragment.getParams(fragment).tech;
            if (tech == KlineChartFragment.Tech.VOLUME) {
                h2.setYFormatter(new VolumeMarkerFormatter(this));
            } else {
                h2.setYFormatter(null);
            }

            KlineChartFragment.getBottomChart(fragment).setHighlight(h2);
        }
    }

    @Override
    public void onTouchMove(float x, float y) {
        highlightAt(x, y);
        KlineChartFragment.updateHighlight(fragment);
    }

    @Override
    public void onTouchUp(float x, float y) {
        KlineChartFragment.getChartContainer(fragment).getParent().requestDisallowInterceptTouchEvent(false);
        KlineChartFragment.setHandler(fragment, new Handler(new KlineHideCallback(this)));
        KlineChartFragment.getHandler(fragment).sendEmptyMessageDelayed(KlineChartFragment.getHideMessageId(), 3000L);
        KlineChartFragment.stopScrollTimer(fragment);
    }

    @Override
    public void onTouchDown(float x, float y) {
        KlineChartFragment.getChartContainer(fragment).getParent().requestDisallowInterceptTouchEvent(true);
        KlineChartFragment.fadeTechSwitch(fragment, false);
        highlightAt(x, y);
        KlineChartFragment.updateHighlight(fragment);
        KlineChartFragment.startScrollTimer(fragment);
    }
}
