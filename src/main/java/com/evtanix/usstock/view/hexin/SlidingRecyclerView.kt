package com.evtanix.usstock.view.hexin

import android.content.Context
import android.view.MotionEvent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.stock.list.ScrollListener
import app.stock.list.SlideListener
import app.stock.list.SlidingClickListener
import app.stock.list.SlidingMarker
import app.stock.list.SlidingRecyclerCallback
import app.stock.list.SlidingTouchHelper

/**
 * A RecyclerView that offers each touch first to a SlidingTouchHelper, created in init around a
 * SlidingRecyclerCallback for this view. The helper also holds the horizontal offset behind
 * setScrolledX, getScrolledX and resetScrollState, and takes part in computeScroll. notifySliding
 * passes slide deltas through dispatchSliding to every entry of onSlidingListeners, in insertion
 * order. When scrolling turns idle, checkAtTop may ask listNestedScrollView, which is not assigned
 * here, to continue a fling. Only after that is the new state passed to
 * onScrollStateChangedListener.
 */
class SlidingRecyclerView(context: Context) : RecyclerView(context), SlidingMarker {
    var onSlidingListeners = ArrayList<SlideListener>()
    private val touchHelper = SlidingRecyclerCallback(this)
    private var scrollHelper: SlidingTouchHelper? = null
    var onScrollStateChangedListener: ScrollListener? = null
    var listNestedScrollView: ListNestedScrollView? = null
    var parentNeedScrollHorizontal = false
    var slidingRecyclerViewClickListener: SlidingClickListener? = null

    init {
        scrollHelper = SlidingTouchHelper.create(this, touchHelper)
    }

    fun setScrolledX(x: Int) {
        this.scrollHelper?.setScrollOffset(x)
    }

    fun getScrolledX(): Int? {
        return this.scrollHelper?.getScrolledX()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The helper sees the event first. Because of the short-circuiting ||, super only runs
        // when the helper reports false.
        return scrollHelper?.handleTouchEvent(event)!! || super.onTouchEvent (event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Interception follows the same order: the helper decides first, and RecyclerView's own
        // check runs only if it declines.
        return scrollHelper?.shouldIntercept(event)!! || super.onInterceptTouchEvent(event)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)

        // The top check runs before the listener is told the state, so any fling hand-off has
        // already started.
        if (state == SCROLL_STATE_IDLE) {
            checkAtTop()
        }
        onScrollStateChangedListener?.onScrolled(state)
    }

    // Hands the remaining fling back to the parent once the list is back at its first item.
    fun checkAtTop() {
        // Only a fully visible first item counts: a partly shown item 0 gives another position.
        if ((layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
            listNestedScrollView?.continueFling()
        }
    }

    override fun computeScroll() {
        // The helper's scroll step runs before RecyclerView's own computeScroll on each frame.
        this.scrollHelper?.computeScroll()
        super.computeScroll()
    }

    fun resetScrollState() {
        this.scrollHelper?.scrollToStart()
    }

    fun scrollVerticalBy(dy: Int) {
        // smoothScrollBy animates the distance instead of jumping.
        smoothScrollBy(0, dy)
    }

    fun dispatchSliding(dx: Int, dy: Int) {
        onSlidingListeners.forEach {
            it.onSlide(dx, dy)
        }
    }

    companion object {
        @JvmStatic
        fun notifySliding(view: SlidingRecyclerView, dx: Int, dy: Int) {
            view.dispatchSliding(dx, dy)
        }
    }
}
