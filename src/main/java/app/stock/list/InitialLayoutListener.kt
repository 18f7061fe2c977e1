/*
 * One-shot global-layout callback that unregisters itself on the first layout pass, then asks
 * ListComponent to update the component's layout.
 */
package app.stock.list

import android.view.ViewTreeObserver
import com.evtanix.usstock.view.hexin.ListComponent

class InitialLayoutListener(private val component: ListComponent) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val vto = component.viewTreeObserver
        vto.removeOnGlobalLayoutListener(this)
        ListComponent.requestLayoutUpdate(component)
    }
}
