/*
 * Measures views at their natural size and works out how much of a SlidingTitleView's sliding
 * content lies beyond a slide offset; other title views yield zero.
 */
package app.stock.list

import android.view.View

object SlidingWidthCalculator {

    var defaultSpan: Int = 3

    fun measureView(view: View?): IntArray {
        val result = intArrayOf(0, 0)
        view?.let {
            // The value (1 shl 30) - 1 is the largest size a MeasureSpec's 30-bit size field
            // holds, so AT_MOST lets the view take its wanted size.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(
                (1 shl 30) - 1,
                View.MeasureSpec.AT_MOST
            )
            val heightSpec = View.MeasureSpec.makeMeasureSpec(
                (1 shl 30) - 1,
                View.MeasureSpec.AT_MOST
            )
            it.measure(widthSpec, heightSpec)
            result[0] = it.measuredWidth
            result[1] = it.measuredHeight
        }
        return result
    }

    fun computeRemainingSlide(slide: Int, titleView: View?): Int {
        return when (titleView) {
            is SlidingTitleView -> {
                val content = titleView.getSlidingView()
                if (content != null) {
                    val measured = measureView(content)
                    // Example: content 500 wide, slide 300, fixed width 100 gives 500 - (300 -
                    // 100) = 300 left; a negative result clamps to 0.
                    val remain = measured[0] - (slide - titleView.getFixedViewWidth())
                    if (remain > 0) remain else 0
                } else {
                    0
                }
            }
            else -> 0
        }
    }
}
