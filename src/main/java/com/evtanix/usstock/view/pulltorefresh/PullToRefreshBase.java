/*
 * Turns a vertical drag into a refresh request, but only when the scrolling content is already at
 * its top or its bottom. The constructor adds the indicator row first. The content comes from
 * createRefreshableView or, after inflation, from the layout file, and it fills the height the
 * indicator leaves. onInterceptTouchEvent records where the finger went down and takes the gesture
 * once a move qualifies as a pull. onTouchEvent then places and relabels the indicator, and on a
 * release past 64dp it sets the refreshing flag and calls the listener. Until a caller runs
 * onRefreshComplete, no new pull can start.
 */
package com.evtanix.usstock.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.usstock.R;

/**
 * Vertical container that turns a pull past the start (or end) of its refreshable view into a
 * refresh: an indicator row shows while pulling and refreshing, and the listener is told once.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface PullRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView indicator;
    private final int touchSlop;
    private T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private PullRefreshListener<T> listener;
    private boolean refreshing;
    /**
     * Y of the last down seen by onInterceptTouchEvent; both touch handlers measure the pull from
     * this point.
     */
    private float downY;
    /**
     * Stays 0 until a move qualifies, then keeps its sign until up or cancel; a new down resets it
     * to 0.
     */
    private int pullDirection;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        // 12dp of vertical padding in pixels, e.g. 24px at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        indicator.setPadding(0, padding, 0, padding);
        // Hidden until a pull moves past the touch slop.
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        if (refreshableView != null) {
            // Height 0 with weight 1 gives the content all the height the indicator leaves,
            // whether the indicator is shown or gone.
            addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    /**
     * The view that scrolls; null means the child given in the layout file is used.
     */
    protected T createRefreshableView(Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child 0 is the indicator from the constructor, so the layout file's first child sits at
        // index 1. This only applies when no view was made in code.
        if (refreshableView == null && getChildCount() > 1) {
            refreshableView = (T) getChildAt(1);
            refreshableView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(PullRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        indicator.setVisibility(GONE);
    }

    /**
     * 1 for a pull down at the start of the content, -1 for a pull up at its end, 0 otherwise.
     */
    private int pullDirectionOf(float dy) {
        // No pull while refreshing, without content, or within the touch slop; e.g. with a 16px
        // slop a dy of 10 gives 0.
        if (refreshing || refreshableView == null || Math.abs(dy) <= touchSlop) {
            return 0;
        }
        boolean start = mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
        boolean end = mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
        // canScrollVertically(-1) false means the content is at its top, so a downward drag is a
        // pull rather than a scroll.
        if (dy > 0 && start && !refreshableView.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < 0 && end && !refreshableView.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullDirection = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && pullDirection == 0) {
            pullDirection = pullDirectionOf(ev.getY() - downY);
        }
        // Returning true makes the framework cancel the child's gesture and send the remaining
        // events to onTouchEvent.
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached when no child took the gesture; it is kept so a pull can still start.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && pullDirection == 0) {
            pullDirection = pullDirectionOf(ev.getY() - downY);
        }
        if (pullDirection == 0) {
            // In DISABLED mode the event is refused and goes back to the parent.
            return mode != Mode.DISABLED;
        }
        // Distance in the pull's own direction, e.g. an upward drag of 150px with pullDirection -1
        // gives 150.
        float distance = (ev.getY() - downY) * pullDirection;
        // The threshold is 64dp, e.g. 128px at density 2.
        boolean farEnough = distance > indicator.getResources().getDisplayMetrics().density * 64;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The indicator sits above the content for a pull from the start, below it otherwise.
                removeView(indicator);
                // The index is read after the removal, so getChildCount() puts the indicator after
                // the content.
                addView(indicator, pullDirection > 0 ? 0 : getChildCount());
                indicator.setText(farEnough ? R.string.ptr_release : R.string.ptr_pull);
                indicator.setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
                // Cleared so the next gesture starts undecided.
                pullDirection = 0;
                if (farEnough) {
                    // Stays true, with the indicator showing, until onRefreshComplete; while it is
                    // true pullDirectionOf refuses new pulls.
                    refreshing = true;
                    indicator.setText(R.string.ptr_refreshing);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else {
                    indicator.setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pullDirection = 0;
                indicator.setVisibility(GONE);
                return true;
            default:
                return true;
        }
    }
}
