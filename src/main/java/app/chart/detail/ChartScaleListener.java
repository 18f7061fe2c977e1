/*
 * Implements pinch zoom on the candles: onScaleBegin and onScaleEnd set and clear the fragment's
 * scaling flag and the parent's intercept block. onScale resizes candle width and spacing while
 * keeping the candle under the focus point in place, then clamps the scroll offset and redraws
 * both charts. The scroll listeners read the same scaling flag and ignore input while it is set.
 */
package app.chart.detail;

import android.view.ScaleGestureDetector;

import com.evtanix.usstock.chart.fragment.KlineChartFragment;

public class ChartScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final KlineChartFragment fragment;

    public ChartScaleListener(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false makes the detector keep its previous span, so the scale factor
        // accumulates until zooming is allowed.
        if (!fragment.isScaling(fragment) || fragment.getChartContainer(fragment).isInterceptingTouch()) {
            return false;
        }
        float scaleFactor = detector.getScaleFactor();
        float minSq = KlineChartFragment.getMinCandleWidth();
        // Zooming in needs the width below the maximum, and zooming out needs it above the
        // minimum.
        boolean isAbleToZoom = (scaleFactor > 1 && fragment.getCandleWidth(fragment) < KlineChartFragment.getMaxCandleWidth())
                || (scaleFactor < 1 && fragment.getCandleWidth(fragment) > minSq);
        if (isAbleToZoom) {
            float centerX = detector.getFocusX();
            // This is the focus point's position in candle slots: with focus 300, offset 900,
            // width 10 and spacing 2, it is 1200 / 12 = 100.
            float contentRatio = (centerX + fragment.getScrollOffset(fragment)) / (fragment.getCandleWidth(fragment) + fragment.getCandleSpacing(fragment));
            // The change is doubled, so a factor of 1.05 multiplies the width by 1.1.
            fragment.setCandleWidth(fragment, fragment.getCandleWidth(fragment) * (1f + 2 * (scaleFactor - 1)));
            // Spacing moves linearly from its minimum to its maximum as the width moves from its
            // minimum to its maximum.
            fragment.setCandleSpacing(fragment, (fragment.getCandleWidth(fragment) - KlineChartFragment.getMinCandleWidth()) / (KlineChartFragment.getMaxCandleWidth() - KlineChartFragment.getMinCandleWidth()) * (KlineChartFragment.getMaxCandleSpacing() - KlineChartFragment.getMinCandleSpacing()) + KlineChartFragment.getMinCandleSpacing());
            float boundRatio = fragment.getMinScrollOffset(fragment) / (fragment.getCandleWidth(fragment) + fragment.getCandleSpacing(fragment));
            // Subtracting the focus, measured in the new slot size, puts slot 100 back under the
            // finger, floored at the minimum offset's slot.
            float ratio = Math.max(boundRatio, contentRatio - centerX / (fragment.getCandleWidth(fragment)
                    + fragment.getCandleSpacing(fragment)));
            fragment.setScrollOffset(fragment, ratio * (fragment.getCandleWidth(fragment) + fragment.getCandleSpacing(fragment)));
            float newScrollX = Math.min(fragment.getScrollOffset(fragment), fragment.getMaxScrollOffset(fragment));
            newScrollX = Math.max(fragment.getMinScrollOffset(fragment), newScrollX);
            fragment.setScrollOffset(fragment, newScrollX);
            // Syncing the Scroller's final X stops the next computeScrollOffset from jumping back
            // to the old offset.
            fragment.getScroller(fragment).setFinalX((int) fragment.getScrollOffset(fragment));
            fragment.getScroller(fragment).abortAnimation();
            fragment.refreshChart(fragment, fragment.getMainChart(fragment));
            fragment.refreshChart(fragment, fragment.getSubChart(fragment));
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        fragment.getChartContainer(fragment).getParent().requestDisallowInterceptTouchEvent(true);
        fragment.setScaling(fragment, true);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        fragment.getChartContainer(fragment).getParent().requestDisallowInterceptTouchEvent(false);
        fragment.setScaling(fragment, false);
    }
}
