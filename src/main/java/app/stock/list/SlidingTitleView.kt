/*
 * Contract for a title view made of a fixed part and a horizontally sliding part.
 */
package app.stock.list

import android.view.View

interface SlidingTitleView {
    fun computeSlideWidth(scrollX: Int): Int

    fun getFixedViewWidth(): Int

    fun getSlidingView(): View?

    fun isSliding(): Boolean

    fun setSlideOffset(offset: Int)
}
