/*
 * Gesture callbacks for a ChartContainer. onDown accepts every gesture, and a long press with a
 * single pointer switches the container to intercepting touch, then reports the press coordinates
 * to each touch listener the container has.
 */
package app.chart.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evtanix.usstock.chart.view.ChartContainer;

import java.util.List;

/**
 * <pre>
 * ChartContainer的手势监听
 * 长按时让ChartContainer拦截触摸，并把长按位置通知给它的所有触摸监听
 * </pre>
 */
public class ChartGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final ChartContainer chartContainer;

    public ChartGestureListener(ChartContainer chartContainer) {
        this.chartContainer = chartContainer;
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Presses made with more than one pointer are ignored.
        if (e.getPointerCount() == 1) {
            ChartContainer.setInterceptingTouch(chartContainer, true);

            List<ChartContainer.TouchListener> listeners = ChartContainer.getTouchListeners(chartContainer);
            for (ChartContainer.TouchListener listener : listeners) {
                listener.onTouchDown(e.getX(), e.getY());
            }
        }
    }
}
