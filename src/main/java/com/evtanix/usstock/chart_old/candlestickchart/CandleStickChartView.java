/*
 * Daily candlestick view that paints candles plus four moving-average lines and supports drag,
 * fling and pinch gestures. Scroll position lives in a Scroller whose x offset stays between
 * getXScrollLimit() and 0. computeScroll turns that offset into an index relative to baseIndex and
 * reports the difference to the candle presenter. Pinch factors go to the same presenter.
 * isScaling, set when a pinch begins and cleared on the next down, blocks dragging for the rest of
 * that gesture.
 */
package com.evtanix.usstock.chart_old.candlestickchart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import app.chart.curve3.CandleChart;
import app.chart.curve3.PlaceholderChartListener;
import app.chart.util.ChartDrawer;
import app.chart.view.ChartBase;
import app.chart.view.LineChart;

import com.evtanix.usstock.R;
import com.evtanix.usstock.chart_old.base.BaseChart;

/**
 * Description：日线图
 */
public class CandleStickChartView extends BaseChart implements ScaleGestureDetector.OnScaleGestureListener {

    public ScaleGestureDetector scaleDetector;

    public CandleChart candleDrawer;
    public LineChart maDrawer1;
    public LineChart maDrawer2;
    public LineChart maDrawer3;
    public LineChart maDrawer4;

    public int baseIndex;

    public PlaceholderChartListener candlePresenter;
    public Scroller scroller;
    public boolean isScaling;

    public CandleStickChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        scaleDetector = new ScaleGestureDetector(getContext(), this);
        scroller = new Scroller(getContext());
    }

    @Override
    public void initDrawers() {
        candleDrawer = new CandleChart(this);
        drawerList.add(candleDrawer);
        // Every drawer receives the same count of 30 so candles and average lines share one
        // horizontal scale.
        visibleCount = 30;
        candleDrawer.setVisibleCount(visibleCount);

        maDrawer1 = new LineChart(this);
        maDrawer1.setVisibleCount(visibleCount);
        maDrawer1.setLineColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.yellow_FFD62D));
        drawerList.add(maDrawer1);

        maDrawer2 = new LineChart(this);
        maDrawer2.setVisibleCount(visibleCount);
        maDrawer2.setLineColor(Color.RED);
        drawerList.add(maDrawer2);

        maDrawer3 = new LineChart(this);
        maDrawer3.setVisibleCount(visibleCount);
        maDrawer3.setLineColor(Color.BLUE);
        drawerList.add(maDrawer3);

        maDrawer4 = new LineChart(this);
        maDrawer4.setVisibleCount(visibleCount);
        maDrawer4.setLineColor(Color.CYAN);
        drawerList.add(maDrawer4);
    }

    /**
     * Keeps the presenter under its PlaceholderChartListener type for scroll and scale calls, and
     * also registers it as the base presenter for crosshair selection. It must be set before
     * computeScroll runs.
     */
    public void setCandleStickPresenter(PlaceholderChartListener presenter) {
        candlePresenter = presenter;
        super.setPresenter(presenter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Base handling runs first (crosshair, long press, gesture detector), then the pinch state
        // is updated, and the scale detector sees every event.
        super.onTouchEvent(event);
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                isScaling = false;
                break;
            // A second finger claims the gesture from the parent so a pinch is not taken as a
            // parent scroll.
            case MotionEvent.ACTION_POINTER_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        scaleDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        candleDrawer.setBarWidth(getStepWidth());
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // Dragging is ignored while the crosshair is active or once a pinch has started.
        if (isLongPress || isScaling) {
            return false;
        }

        scroller.forceFinished(true);
        int currentX = scroller.getCurrX();
        float xScrollLimit = getXScrollLimit();
        float result = currentX + distanceX;
        // Clamps the target offset to [limit, 0]. Example: currX -60 with distanceX 80 would reach
        // 20, so distanceX becomes 60 and the offset ends at 0. With limit -300, currX -280 and
        // distanceX -50, the result -330 is past the limit, so distanceX becomes -20.
        if (result > 0){
            distanceX = 0 - currentX;
        }
        else if (result < getXScrollLimit()){
            distanceX = xScrollLimit - currentX;
        }
        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), (int) distanceX, (int) distanceY);
        // Aborting right after starting jumps the Scroller to the final position, so the drag
        // moves the offset at once without animation.
        scroller.abortAnimation();
        ViewCompat.postInvalidateOnAnimation(this);
        return false;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        scroller.computeScrollOffset();
        // Example: baseIndex 200, step width 10, currX -95 gives -9.5, truncated to -9, so index
        // 191.
        int index = baseIndex + (int) (scroller.getCurrX() / getStepWidth()); // 滚动偏移像素转为索引偏移量
        // startIndex + visibleCount is the index just past the visible window. With startIndex 170
        // and visibleCount 30, index 191 differs from 200, and -9 is passed on.
        if (index != startIndex + visibleCount){
            candlePresenter.setSelectedIndex(index - startIndex - visibleCount);
        }
        // A new frame is requested on every call, so computeScroll runs again each frame whether
        // or not the offset moved.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        scroller.forceFinished(true);
        float xScrollLimit = getXScrollLimit();
        // Velocity is negated to match onScroll's distanceX sign. The x range [limit, 0] bounds
        // the fling, and the 0..0 y range pins y.
        scroller.fling(scroller.getCurrX(), scroller.getCurrY(), (int) -velocityX, (int) velocityY, (int) xScrollLimit, 0, 0, 0);
        ViewCompat.postInvalidateOnAnimation(this);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning true makes the detector measure the next factor from this event, so each call
        // carries only the change since the previous one.
        candlePresenter.setScale(detector.getScaleFactor());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        getParent().requestDisallowInterceptTouchEvent(true);
        isScaling = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        getParent().requestDisallowInterceptTouchEvent(false);
    }

    private void setDrawerStartIndex(int startIndex) {
        for (ChartDrawer drawer : drawerList) {
            if (drawer instanceof ChartBase) {
                ((ChartBase) drawer).setStartIndex(startIndex);
            }
        }
    }

    /**
     * Most negative allowed offset: (visibleCount - baseIndex) * step width, capped at 0. With 30
     * visible, baseIndex 200 and step 10 this gives -1700. A baseIndex of 30 or less gives 0,
     * which leaves no room to scroll.
     */
    private float getXScrollLimit(){
        return Math.min((visibleCount - baseIndex) * getStepWidth(), 0);
    }
}
