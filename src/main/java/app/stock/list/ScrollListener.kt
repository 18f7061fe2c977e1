/*
 * Callback contract that receives a horizontal scroll offset as scrollX.
 */
package app.stock.list

interface ScrollListener {
    fun onScrolled(scrollX: Int)
}
