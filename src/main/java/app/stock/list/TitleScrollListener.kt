/*
 * Slide listener that scrolls a sliding title's content to the horizontal offset and records that
 * offset; it ignores y and non-sliding titles.
 */
package app.stock.list

import com.evtanix.usstock.view.hexin.ListComponent

class TitleScrollListener(private val component: ListComponent) : SlideListener {
    override fun onSlide(x: Int, y: Int) {
        val titleView = component.titleView
        if (titleView is SlidingTitleView) {
            titleView.getSlidingView()?.scrollTo(x, 0)
            titleView.setSlideOffset(x)
        }
    }
}
