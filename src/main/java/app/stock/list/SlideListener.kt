/*
 * Callback contract that receives both horizontal and vertical slide offsets.
 */
package app.stock.list

interface SlideListener {
    fun onSlide(scrollX: Int, scrollY: Int)
}
