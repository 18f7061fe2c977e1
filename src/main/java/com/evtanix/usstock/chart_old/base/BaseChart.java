/*
 * Abstract base for chart views that paint through a list of drawers and report selection to a
 * ChartChangeListener. onFinishInflate adds a crosshair drawer and creates the gesture detector,
 * so it must run before any touch arrives. Touch x positions are mapped to data indices with
 * visibleCount and startIndex. A long press turns later move events into crosshair selection.
 * Release or cancel notifies the presenter and ends the long press.
 */
package com.evtanix.usstock.chart_old.base;

import androidx.core.view.GestureDetectorCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import app.chart.util.ChartChangeListener;
import app.chart.view.CrosshairChart;

import com.evtanix.usstock.chart_old.pricelinechart.BaseDrawerContainer;

/**
 * Description：所有chart共同的父类
 */
public abstract class BaseChart extends BaseDrawerContainer implements GestureDetector.OnGestureListener {

    public ChartChangeListener presenter;

    // 十字线绘图器
    public CrosshairChart mainDrawer;

    public float downX;
    public float downY;
    public boolean isLongPress;

    public GestureDetectorCompat gestureDetector;

    // 可视的条目数
    public int visibleCount;
    public int startIndex;

    public BaseChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mainDrawer = new CrosshairChart(this);
        drawerList.add(mainDrawer);
        gestureDetector = new GestureDetectorCompat(getContext(), this);
    }

    public void setPresenter(ChartChangeListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initDrawers() {}

    /**
     * Scales x across the view width to the visible item range, then offsets it by startIndex.
     * Example: width 300, visibleCount 30, startIndex 100, x 155 gives 155/300*30 = 15.5,
     * truncated to 15, so the result is index 115.
     */
    public final int xToIndex(float x) {
        return ((int) (x / getWidth() * visibleCount)) + startIndex;
    }

    /**
     * Width in pixels of one item. The division is in float, so a visibleCount of 0 yields
     * infinity or NaN instead of throwing.
     */
    public float pxToStep(int px){
        return (float) px / visibleCount;
    }

    public float getStepWidth(){
        return pxToStep(getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While a long press is active, each move drags the crosshair, and the parent is
                // told not to intercept so it cannot scroll instead.
                if (isLongPress) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    selectAt(event.getX(), event.getY());
                    invalidate();
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
                float xChange = event.getX() - downX;
                float yChange = event.getY() - downY;
                // A mostly horizontal drag claims the gesture from the parent; a mostly vertical
                // one leaves the parent free to scroll.
                if (Math.abs(xChange) > Math.abs(yChange)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Both move branches feed the detector and return early, so the call after the
                // switch handles only the other actions and each event reaches the detector once.
                gestureDetector.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling a touch tells the presenter to refresh its data, and the
                // isLongPress reset lets the next move scroll again.
                if (presenter != null) {
                    presenter.onDataChanged();
                }
                isLongPress = false;
                break;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * The crosshair's vertical position is updated only when a presenter exists, together with the
     * index report.
     */
    public final void selectAt(float x, float y){
        int index = xToIndex(x);
        if (presenter != null){
            presenter.onIndexChanged(index);
            mainDrawer.setCrossY(y);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Sets the flag that switches onTouchEvent's move branch into selection mode until the
        // next up or cancel.
        isLongPress = true;
        selectAt(e.getX(), e.getY());
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
