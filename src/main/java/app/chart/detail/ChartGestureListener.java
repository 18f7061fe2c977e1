/*
 * Turns one-finger gestures into horizontal chart scrolling through the fragment's shared
 * Scroller: drags shift the offset at once, flings animate between the fragment's minimum and
 * maximum offsets, and a touch down removes the pending message. Fling and scroll both return
 * early while the scaling flag is set, so a pinch is not read as a pan.
 */
package app.chart.detail;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;

import com.evtanix.usstock.chart.fragment.KlineChartFragment;

public class ChartGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final KlineChartFragment fragment;

    public ChartGestureListener(KlineChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2,
                           float velocityX, float velocityY) {
        if (fragment.isScaling(fragment)) {
            return true;
        }
        // Letting the parent intercept again and stopping any running animation makes the fling
        // start from the current position.
        fragment.getChartContainer(fragment).getParent().requestDisallowInterceptTouchEvent(false);
        fragment.getScroller(fragment).forceFinished(true);
        // Velocity is negated because a leftward swipe raises the offset; the equal Y bounds keep
        // the fling horizontal.
        fragment.getScroller(fragment).fling(fragment.getScroller(fragment).getCurrX(), fragment.getScroller(fragment).getCurrY(),
                (int) -velocityX, 0, (int) fragment.getMinScrollOffset(fragment),
                (int) fragment.getMaxScrollOffset(fragment), fragment.getScroller(fragment).getCurrY(), fragment.getScroller(fragment).getCurrY());
        ViewCompat.postInvalidateOnAnimation(fragment.getChartContainer(fragment));
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (fragment.getPendingHandler(fragment) != null) {
            fragment.getPendingHandler(fragment).removeMessages(fragment.getPendingMessage());
            fragment.handleTouchDown(fragment);
            fragment.setTouchDown(fragment, true);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (fragment.isScaling(fragment)) {
            return true;
        }

        fragment.getChartContainer(fragment).getParent().requestDisallowInterceptTouchEvent(true);
        fragment.getScroller(fragment).forceFinished(true);
        // Calling startScroll and then abortAnimation jumps the Scroller to its target, so the
        // clamped distance applies immediately.
        float scrollLength = fragment.clampScrollDistance(fragment, distanceX);
        fragment.getScroller(fragment).startScroll(fragment.getScroller(fragment).getCurrX(), fragment.getScroller(fragment).getCurrY(), (int) scrollLength, (int) distanceY);
        fragment.getScroller(fragment).abortAnimation();
        ViewCompat.postInvalidateOnAnimation(fragment.getChartContainer(fragment));
        return true;
    }
}
