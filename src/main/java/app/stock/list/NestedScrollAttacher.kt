/*
 * One-shot global-layout callback that unregisters itself after the first layout, then gives the
 * component's recycler view the scroll parent returned by ListComponent.findScrollParent.
 */
package app.stock.list

import android.view.ViewTreeObserver
import com.evtanix.usstock.view.hexin.ListComponent

class NestedScrollAttacher(private val component: ListComponent) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val vto = component.viewTreeObserver
        vto.removeOnGlobalLayoutListener(this)
        component.recyclerView.listNestedScrollView = ListComponent.findScrollParent(component)
    }
}
