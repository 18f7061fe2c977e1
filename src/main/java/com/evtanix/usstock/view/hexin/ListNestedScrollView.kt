/*
 * Shares vertical drags and flings between this scroll view and a nested list, with topViewHeight
 * as the header height above the list. While the header is partly visible, upward drags and flings
 * move this view. Downward drags move it once the list is at its top. Each pre-fling records its
 * velocity and time. onScrollChanged later uses them to pass motion on to slidingRecyclerView, and
 * continueFling uses them to resume a downward fling here. Both public fields are only read in
 * this class, never assigned.
 */
package com.evtanix.usstock.view.hexin

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.widget.NestedScrollView

import app.stock.fling.FlingPhysics

class ListNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : NestedScrollView(context, attrs) {
    var topViewHeight = 0
    var slidingRecyclerView: SlidingRecyclerView? = null
    private var lastVelocity = 0f
    private var lastFlingTime = 0L

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // For example, with topViewHeight 300, scrollY 100 and dy 40, this view scrolls by 40 and
        // consumes all of it, so the list gets none.
        val scrollUp = dy > 0 && scrollY < topViewHeight
        // canScrollVertically(-1) is false when the list can't scroll further toward its top.
        val scrollDown = dy < 0 && !target.canScrollVertically(-1)

        if (scrollUp || scrollDown) {
            // passing up or down.
            scrollBy(0, dy)
            consumed[1] = dy
        }
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        lastVelocity = velocityY
        lastFlingTime = System.currentTimeMillis()

        // Returning true stops the list from flinging by itself. Downward flings return false and
        // only leave their velocity and time recorded.
        if (velocityY > 0 && scrollY < topViewHeight) {
            fling(velocityY.toInt())
            return true
        }
        return false
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (scrollY >= topViewHeight) {
            // A result of zero or less means nothing is left to hand on. A positive value is
            // passed to the list as a pixel distance.
            val velocity = FlingPhysics.getSplineVelocity(lastVelocity.toDouble(), System.currentTimeMillis() - lastFlingTime)
            if (velocity <= 0) {
                return
            }

            slidingRecyclerView?.scrollVerticalBy(velocity.toInt())
        }
    }

    fun continueFling() {
        // Only negative, downward fling velocities are resumed here.
        if (lastVelocity >= 0) {
            return
        }

        val velocity = FlingPhysics.getSplineVelocity(lastVelocity.toDouble(), System.currentTimeMillis() - lastFlingTime)
        if (velocity >= 0) {
            return
        }

        fling(velocity.toInt())
    }
}
