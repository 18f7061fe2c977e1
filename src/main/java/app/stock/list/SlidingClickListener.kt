/*
 * Callback contract that receives tap coordinates as float x and y.
 */
package app.stock.list

interface SlidingClickListener {
    fun onClick(x: Float, y: Float)
}
