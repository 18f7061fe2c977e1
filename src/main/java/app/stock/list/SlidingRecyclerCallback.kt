/*
 * Adapts SlidingTouchHelper's slide callback to a SlidingRecyclerView: offsets go through
 * SlidingRecyclerView.notifySliding, taps reach the view's click listener, and state queries read
 * the view directly.
 */
package app.stock.list

import com.evtanix.usstock.view.hexin.SlidingRecyclerView

class SlidingRecyclerCallback(private val recyclerView: SlidingRecyclerView) : SlidingTouchHelper.SlideCallback() {
    override fun onScrolled(x: Int, y: Int) {
        SlidingRecyclerView.notifySliding(recyclerView, x, y)
    }

    override fun onTap(x: Float, y: Float) {
        // The base tap handling runs first, and a null listener skips the click.
        super.onTap(x, y)
        recyclerView.slidingRecyclerViewClickListener?.onClick(x, y)
    }

    override fun getParentNeedScrollHorizontal(): Boolean {
        return recyclerView.parentNeedScrollHorizontal
    }

    override fun getScrollState(): Int {
        return recyclerView.scrollState
    }
}
