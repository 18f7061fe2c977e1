/*
 * Routes touch input for a chart area in one of two modes. Normally each event goes to the
 * LinearLayout default handling and then to every registered GestureDetector,
 * GestureDetectorCompat and ScaleGestureDetector, and is consumed if any of them returns true.
 * When the intercept flag has been set from outside, move, up and cancel positions go to the
 * TouchListeners instead, and the event is consumed without reaching the detectors. An up or
 * cancel clears the flag. computeScroll forwards each call to the ScrollDelegate, if one is set.
 */
package com.evtanix.usstock.chart.view;

import androidx.core.view.GestureDetectorCompat;
import app.chart.ui.ChartGestureListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ChartContainer extends LinearLayout {

    /**
     * Set from outside through setInterceptingTouch or this public field; onTouchEvent clears it
     * on ACTION_UP or ACTION_CANCEL.
     */
    public boolean interceptingTouch = false;

    public List<TouchListener> touchListeners = new ArrayList<>();

    public List<GestureDetectorCompat> touchHelpers = new ArrayList<>();

    public List<ScaleGestureDetector> scaleDetectors = new ArrayList<>();

    public List<GestureDetector> gestureDetectors = new ArrayList<>();

    public ScrollDelegate delegate;

    public ChartContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Every instance starts with this one helper in touchHelpers, built around a
        // ChartGestureListener that receives this container.
        GestureDetectorCompat gestureHelper = new GestureDetectorCompat(context, new ChartGestureListener(this));
        addGestureHelper(gestureHelper);
    }

    public boolean isInterceptingTouch() {
        return interceptingTouch;
    }

    @Override
    public void computeScroll() {
        // The view system calls computeScroll while drawing, so the delegate runs after the
        // default work on every such pass.
        super.computeScroll();
        if (this.delegate != null) {
            this.delegate.onScroll(this);
        }
    }

    public interface ScrollDelegate {
        void onScroll(ChartContainer container);
    }

    public interface TouchListener {

        void onTouchDown(float x, float y);

        void onTouchMove(float x, float y);

        void onTouchUp(float x, float y);
    }

    public ScrollDelegate getDelegate() {
        return delegate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action drops the pointer index, so moves during multi-touch still match
        // ACTION_MOVE.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                if (interceptingTouch) {
                    for (TouchListener listener : touchListeners) {
                        listener.onTouchMove(event.getX(), event.getY());
                    }
                }
            }
            break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (interceptingTouch) {
                    // The flag is cleared before the listeners run and before the check below, so
                    // this final up or cancel falls through to the detectors and lets them end
                    // their gesture.
                    interceptingTouch = false;
                    for (TouchListener listener : touchListeners) {
                        listener.onTouchUp(event.getX(), event.getY());
                    }
                }
            }
            break;
        }

        // While intercepting, consume the event without passing it to the detectors.
        if (interceptingTouch) {
            return true;
        }

        boolean consume = super.onTouchEvent(event);

        for (GestureDetector detector : gestureDetectors) {
            // The detector call comes first in the expression so every detector sees the event
            // even after an earlier one consumed it; with consume first, || would skip the rest.
            consume = detector.onTouchEvent(event) || consume;
        }

        for (GestureDetectorCompat helper : touchHelpers) {
            consume = helper.onTouchEvent(event) || consume;
        }

        for (ScaleGestureDetector detector : scaleDetectors) {
            consume = detector.onTouchEvent(event) || consume;
        }
        return consume;
    }

    public static void setInterceptingTouch(ChartContainer container, boolean intercepting) {
        container.interceptingTouch = intercepting;
    }

    /**
     * Returns the live list, so adding to it changes who onTouchEvent notifies.
     */
    public static List<TouchListener> getTouchListeners(ChartContainer container) {
        return container.touchListeners;
    }

    public void setDelegate(ScrollDelegate delegate) {
        this.delegate = delegate;
    }

    public void addTouchListener(TouchListener listener) {
        touchListeners.add(listener);
    }

    public void addGestureHelper(GestureDetectorCompat helper) {
        touchHelpers.add(helper);
    }

    public void addScaleDetector(ScaleGestureDetector detector) {
        scaleDetectors.add(detector);
    }
}
