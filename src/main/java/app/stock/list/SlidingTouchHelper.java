/*
 * Drives horizontal scrolling shared by every SlidingTitleView row inside a parent ViewGroup,
 * moving each row's sliding view to one common offset between 0 and maxScroll. shouldIntercept
 * must see each gesture first: its ACTION_DOWN records the down point, measures maxScroll, resets
 * isDragging and stops any running animation, and handleTouchEvent then reads that state to decide
 * between drag, tap and release. On release a Scroller either flings or settles to a snap point,
 * and computeScroll advances it one step per redraw, chaining a fling into a snap and a snap into
 * the idle state. Offsets are reported through SlideCallback and mirrored into the RecyclerView
 * scroll state when the parent is one.
 */
package app.stock.list;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AmLog;

import java.lang.reflect.Method;

/**
 * 该类用于处理RecyclerView中 item 的横向滑动
 */
public class SlidingTouchHelper {

    /**
     * Obtained on demand by addVelocitySample and recycled then cleared by releaseDrag, so the
     * next event after a release starts a fresh tracker.
     */
    public VelocityTracker velocityTracker;

    /**
     * Minimum travel in pixels, scaled for the display, before a move counts as a drag or stops
     * counting as a tap.
     */
    public int touchSlop;

    public Scroller scroller;

    public ViewGroup parent;

    /**
     * Down point of the current gesture, set in shouldIntercept; both drag tests measure from it.
     */
    public float downX = 0;
    public float downY = 0;
    /**
     * Previous x of the gesture; each dragging move scrolls by the distance from here.
     */
    public float lastX = 0;

    public float startX = 0;
    public float startY = 0;
    /**
     * True when the current gesture's down stopped a running animation, which keeps its release
     * from counting as a tap.
     */
    public boolean wasFlinging = false;

    public final SlideCallback mCallback;

    /**
     * Largest allowed offset, recomputed on each down; the fling and scrollByDelta keep the offset
     * within 0..maxScroll.
     */
    public int maxScroll;

    public boolean isDragging = false;

    public int scrollOffset = 0;

    /**
     * Set when releaseDrag starts a fling so computeScroll knows to snap once the fling ends.
     */
    public boolean isFlinging = false;

    // 滑动结束后，要复位或者加速到某个位置
    public boolean isSettling = false;

    /**
     * Both arguments are required because every touch path dereferences them.
     */
    public SlidingTouchHelper(ViewGroup parent, SlideCallback callback) {
        if (parent == null) {
            throw new IllegalArgumentException("Parent view may not be null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback may not be null");
        }
        ViewConfiguration viewConfiguration = ViewConfiguration.get(parent.getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        scroller = new Scroller(parent.getContext());
        mCallback = callback;
        this.parent = parent;
    }

    public static SlidingTouchHelper create(ViewGroup parent, SlideCallback callback) {
        return new SlidingTouchHelper(parent, callback);
    }

    /**
     * onTap and onScrollStateChanged are optional hooks; the other three must be supplied by the
     * host.
     */
    public abstract static class SlideCallback {

        /**
         * When true, the helper asks the grandparent not to intercept from the down onward and
         * intercepts every move itself.
         */
        public abstract boolean getParentNeedScrollHorizontal();

        public void onTap(float x, float y) {
        }

        public abstract void onScrolled(int offset, int maxScroll);

        public abstract int getScrollState();

        public void onScrollStateChanged(int newState) {
        }
    }

    public void scrollToStart() {
        scrollChildrenTo(0);
    }

    public int getScrolledX() {
        return scrollOffset;
    }

    /**
     * Horizontal needs more than touchSlop of x travel and more than twice the y travel; with
     * touchSlop 8, a move of 20 by 9 passes (20 > 18) but 20 by 11 does not (20 < 22), and that
     * move is not vertical either.
     */
    public final boolean isHorizontalDrag(float curX, float curY) {
        float adX = Math.abs(curX - downX);
        float adY = Math.abs(curY - downY);
        boolean isHorizontalDrag = adX > touchSlop && adX > 2 * adY;
        return isHorizontalDrag;
    }

    public final boolean isVerticalDrag(float curX, float curY) {
        float adX = Math.abs(curX - downX);
        float adY = Math.abs(curY - downY);
        boolean isVerticalDrag = adY > touchSlop && adY > 2 * adX;
        return isVerticalDrag;
    }


    /**
     * Returns true only for a move that actually scrolled the rows or an up that ended a drag.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        addVelocitySample(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Read here so that a down landing while the list is still moving keeps the
                // earlier tap origin.
                if (mCallback.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    startX = event.getX();
                    startY = event.getY();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Tested before the horizontal check, so a clearly vertical move is handed back to
                // the ancestor even mid-drag and scrolls nothing.
                if (isVerticalDrag(event.getX(), event.getY())) {
                    // 竖方向的滑动交给父 View 处理
                    parent.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                // Once set, a drag stays on until the next down clears it in updateMaxScroll.
                if (!isDragging && isHorizontalDrag(event.getX(), event.getY())) {
                    isDragging = true;
                }

                boolean ret = false;
                if (isDragging) {
                    // A finger moving left makes lastX exceed the new x, so the delta is positive
                    // and the offset grows; lastX 300 and x 290 give a delta of 10.
                    int deltaX = (int) (lastX - event.getX());
                    ret = scrollByDelta(deltaX);
                }
                // Updated even before a drag starts, so the first scrolled step measures from the
                // previous move, not from the down point.
                lastX = event.getX();
                if (ret) {
                    setScrollStateCompat(RecyclerView.SCROLL_STATE_SETTLING);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Released before the tap test so the fling or snap is already started and the
                // tracker recycled.
                if (isDragging) {
                    releaseDrag();
                }
                // Click?
                if (Math.abs(event.getX() - startX) < touchSlop && Math.abs(event.getY() - startY) < touchSlop
                        && !wasFlinging) {
                    mCallback.onTap(event.getX(), event.getY());
                }
                if (isDragging) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag is released the same way as an up, but no tap is checked.
                if (isDragging) {
                    releaseDrag();
                }
                break;
        }
        return false;
    }

    /**
     * Velocity is in pixels per second; below 500 in either direction the rows settle to the
     * offset computeSnapOffset picks, otherwise they fling.
     */
    public final void releaseDrag() {
        velocityTracker.computeCurrentVelocity(1000);
        int velocityX = (int) velocityTracker.getXVelocity();
        if (Math.abs(velocityX) < 500) {
            settleToSnap();
        } else {
            // 减速滚动到某个位置
            isFlinging = true;
            // Negated because leftward finger motion, a negative velocity, must increase the
            // scroll offset; the fling is bounded to 0..maxScroll.
            scroller.fling(getCurrentScrollX(), 0, -velocityX, 0, 0, maxScroll, 0, 0);
            parent.postInvalidate();
        }
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * 在拦截事件中：
     * ACTION_DOWN 表示点击事件刚刚开始，这时需要重置各种相关的状态，比如记录坐标点、计算最大可滑动距离、停止 scroller 等
     * ACTION_MOVE 时根据是否为水平滑动决定是否拦截。
     */
    public boolean shouldIntercept(MotionEvent event) {
        boolean shouldIntercept = false;
        addVelocitySample(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = event.getX();
                scrollOffset = getCurrentScrollX();

                // 测量最大可滑动距离, 并且复原 isDragging
                updateMaxScroll();

                // 如果之前正在滑动，这里必须要停止滑动
                stopFling();

                if (mCallback.getParentNeedScrollHorizontal()) {
                    // 请求父类不要拦截事件
                    parent.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCallback.getParentNeedScrollHorizontal()) {
                    // 如果是水平滑动，需要禁止父类也滚动
                    parent.getParent().requestDisallowInterceptTouchEvent(isHorizontalDrag(event.getX(), event.getY()));
                    // Every move is intercepted here, vertical ones included, so handleTouchEvent
                    // receives them and its vertical check hands them back to the ancestor.
                    shouldIntercept = true;
                } else if (isHorizontalDrag(event.getX(), event.getY())) {
                    shouldIntercept = true;
                }

                break;
            default:
                break;
        }
        return shouldIntercept;
    }

    /**
     * A step that would cross 0 or maxScroll is dropped rather than clamped: at offset 95 with
     * maxScroll 100, a delta of 10 scrolls nothing. A delta of 0 re-applies the current offset.
     */
    public final boolean scrollByDelta(int delta) {
        if (delta > 0) {
            int target = getCurrentScrollX() + delta;
            if (target <= maxScroll) {
                return scrollChildrenTo(target);
            }
        } else {
            int target = getCurrentScrollX() + delta;
            if (target >= 0) {
                return scrollChildrenTo(target);
            }
        }
        // 超出范围时由第一个滑动子 View 的状态决定
        for (int i = 0; i < parent.getChildCount(); i++) {
            View slide = parent.getChildAt(i);
            if (slide instanceof SlidingTitleView) {
                return ((SlidingTitleView) slide).isSliding();
            }
        }
        return false;
    }

    /**
     * Applies target to each SlidingTitleView child in turn and returns false at the first one
     * that is not sliding, after the earlier rows have already moved.
     */
    public final boolean scrollChildrenTo(int target) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View slide = parent.getChildAt(i);
            if (slide instanceof SlidingTitleView) {
                SlidingTitleView slidingTitleView = (SlidingTitleView) slide;
                if (!slidingTitleView.isSliding()) {
                    return false;
                }
                View slidingView = slidingTitleView.getSlidingView();
                if (slidingView != null) {
                    slidingView.scrollTo(target, 0);
                    // Stores the offset scrollTo actually produced rather than target.
                    slidingTitleView.setSlideOffset(slidingView.getScrollX());
                }
            }
        }
        // Read back from the first sliding row so scrollOffset matches the views before the
        // callback sees it.
        scrollOffset = getCurrentScrollX();
        mCallback.onScrolled(scrollOffset, maxScroll);
        return true;
    }

    /**
     * Changes only the stored value: rows are not moved and onScrolled is not called.
     */
    public void setScrollOffset(int threshold) {
        // 无刷新
        scrollOffset = threshold;
    }

    /**
     * RecyclerView keeps setScrollState private, so it is reached by reflection, and only when the
     * state differs; any failure is logged and swallowed, which also skips onScrollStateChanged.
     */
    public final void setScrollStateCompat(int scrollState) {
        try {
            if (parent instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) parent;
                if (recyclerView.getScrollState() != scrollState) {
                    Class<RecyclerView> cls = RecyclerView.class;
                    Class[] argsClass = new Class[]{int.class};
                    Method method = cls.getDeclaredMethod("setScrollState", argsClass);
                    method.setAccessible(true);
                    method.invoke(parent, scrollState);
                    method.setAccessible(false);
                    if (mCallback != null) {
                        mCallback.onScrollStateChanged(scrollState);
                    }
                }
            }
        } catch (Exception e) {
            AmLog.logException(e);
        }
    }

    /**
     * Expected to run on each redraw; while the Scroller is active it applies the current x and
     * posts another invalidate, which keeps the animation going.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollChildrenTo(scroller.getCurrX());
            parent.postInvalidate();
        } else {
            // flinging到达指定offset，需要校正位置
            if (isFlinging) {
                isFlinging = false;
                // 需要矫正位置
                settleToSnap();
            } else if (isSettling) {
                // Only the end of a snap returns the RecyclerView to idle.
                isSettling = false;
                setScrollStateCompat(RecyclerView.SCROLL_STATE_IDLE);
            }
        }
    }

    /**
     * With maxScroll 0 nothing can scroll, so it returns without animating or changing the scroll
     * state; a negative target means no sliding row, and the state goes idle at once.
     */
    public final void settleToSnap() {
        if (maxScroll == 0) {
            return;
        }

        int settleOffset = computeSnapOffset();
        if (settleOffset >= 0) {
            isSettling = true;
            // startScroll takes a distance, so the target becomes a delta from the current offset:
            // at 70 with target 100 it scrolls by 30.
            scroller.startScroll(getCurrentScrollX(), 0, settleOffset - getCurrentScrollX(), 0);
            parent.postInvalidate();
        } else {
            setScrollStateCompat(RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Asks the first SlidingTitleView child for the snap target at the current offset; -1 when
     * there is no such child.
     */
    public final int computeSnapOffset() {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View slide = parent.getChildAt(i);
            if (slide instanceof SlidingTitleView) {
                SlidingTitleView slidingTitleView = (SlidingTitleView) slide;
                int deltaX = slidingTitleView.computeSlideWidth(getCurrentScrollX());
                return deltaX;
            }
        }
        return -1;
    }

    /**
     * A row whose sliding view is null is skipped and the search goes on; 0 when no row qualifies.
     */
    public final int getCurrentScrollX() {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View slide = parent.getChildAt(i);
            if (slide instanceof SlidingTitleView) {
                SlidingTitleView slidingTitleView = (SlidingTitleView) slide;
                View slidingView = slidingTitleView.getSlidingView();
                if (slidingView != null) {
                    return slidingView.getScrollX();
                }
            }
        }
        return 0;
    }

    public final View findSlidingChild() {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View slide = parent.getChildAt(i);
            if (slide instanceof SlidingTitleView) {
                return slide;
            }
        }
        return null;
    }

    /**
     * The usable width excludes padding, so a parent 1080 wide with 16 on each side gives 1048;
     * maxScroll keeps its old value when the parent has no children, while isDragging is cleared
     * either way.
     */
    public final void updateMaxScroll() {
        if (parent.getChildCount() > 0) {
            final int flowWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            maxScroll = SlidingWidthCalculator.INSTANCE.computeRemainingSlide(flowWidth, findSlidingChild());
        }
        isDragging = false;
    }

    /**
     * Aborting marks wasFlinging so this gesture's up is not taken as a tap, and clears isFlinging
     * so computeScroll does not snap after the abort.
     */
    public final void stopFling() {
        if (!scroller.isFinished()) {
            isFlinging = false;
            wasFlinging = true;
            scroller.abortAnimation();
        } else {
            wasFlinging = false;
        }
    }

    public final void addVelocitySample(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }
}
