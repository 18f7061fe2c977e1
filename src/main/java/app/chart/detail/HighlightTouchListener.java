/*
 * Moves a linked highlight across the minute chart's top and bottom charts while the finger is
 * down and schedules its removal after release. Down and move place the highlight and refresh the
 * listener panel. Up hands the gesture back to the parent and posts a hide message three seconds
 * later.
 */
package app.chart.detail;

import android.os.Handler;

import chart.data.DataSet;
import chart.data.LineData;
import chart.data.Point;
import app.chart.highlight.HighlightValue;
import app.chart.transform.CoordinateMapper;
import com.evtanix.usstock.R;
import com.evtanix.usstock.chart.view.ChartContainer;

class HighlightTouchListener implements ChartContainer.TouchListener {
    final FenshiChartFragment fragment;

    public HighlightTouchListener(FenshiChartFragment fragment) {
        this.fragment = fragment;
    }

    void highlightAt(float x, float y) {
        // Shifts the touch 30dp upward before hit-testing the top chart.
        y += CoordinateMapper.dpToPx(-30.0f);
        HighlightValue h1 = FenshiChartFragment.getTopChart(fragment).getHighlightByTouch(x, y);
        LineData data = FenshiChartFragment.getTopChart(fragment).getLineData();
        if (h1 != null && data != null) {
            DataSet dataSet = FenshiChartFragment.getChartModel(fragment).getChartData().getValueLine();
            if (dataSet == null) return;
            Point point = dataSet.getEntryAt(h1.xIndex);
            if (point == null) return;
            // The x value comes from the model's value line at the touched index, and that same
            // point drives both charts.
            h1.xValue = point.x;
            h1.backgroundColor = fragment.getColor(R.color.purple_4D5B95);
            FenshiChartFragment.getTopChart(fragment).setHighlight(h1);
            // Subtracts the top chart's height so the same touch is tested against the bottom
            // chart.
            y -= FenshiChartFragment.getTopChart(fragment).getHeight();
            HighlightValue h2 = FenshiChartFragment.getBottomChart(fragment).getHighlightByTouch(x, y);
            if (h2 == null) return;
            h2.xValue = point.x;
            // Copying the top chart's pixel x keeps both markers in the same column.
            h2.xPixel = h1.xPixel;
            h2.backgroundColor = fragment.getColor(R.color.purple_4D5B95);
            h2.setXFormatter(new MarkerLabelFormatter(this));
            FenshiChartFragment.getBottomChart(fragment).setHighlight(h2);
        }
    }

    @Override
    public void onTouchMove(float x, float y) {
        highlightAt(x, y);
        FenshiChartFragment.updateHighlightFromTouch(fragment);
    }

    @Override
    public void onTouchUp(float x, float y) {
        FenshiChartFragment.getContainer(fragment).getParent().requestDisallowInterceptTouchEvent(false);
        FenshiChartFragment.setHideHandler(fragment, new Handler(new HideHighlightCallback(this)));
        FenshiChartFragment.getHideHandler(fragment).sendEmptyMessageDelayed(FenshiChartFragment.getHideMessageId(), 3000L);
    }

    @Override
    public void onTouchDown(float x, float y) {
        // Stops the parent from intercepting the gesture while the highlight follows the finger;
        // the flag is released on touch up.
        FenshiChartFragment.getContainer(fragment).getParent().requestDisallowInterceptTouchEvent(true);
        highlightAt(x, y);
        FenshiChartFragment.updateHighlightFromTouch(fragment);
    }
}
