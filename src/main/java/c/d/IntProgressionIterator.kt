/*
 * Steps an Int iterator from first by wcb and stops after it returns a value equal to last.
 */
package c.d

import c.c.b.IntIterator

class c_2(first: Int, last: Int, val wcb: Int) : IntIterator() {
    val ucb = last
    var vcb = if (wcb > 0) first <= last else first >= last
    var next = if (vcb) {
        first
    } else {
        ucb
    }

    override fun hasNext(): Boolean = vcb

    override fun nextInt(): Int {
        val value = next
        // Only reaching exactly last ends iteration; for example, 1 to 5 by 2 gives 1, 3, 5.
        if (value == ucb) {
            if (!vcb) throw NoSuchElementException()
            vcb = false
        }
        else {
            next += wcb
        }
        return value
    }
}
