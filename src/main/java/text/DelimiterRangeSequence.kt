package text

/**
 * The ranges of [input] between the matches that [getNextMatch] finds (it returns the index and
 * length of the next delimiter at or after an index, or null). With a positive [limit] at most that
 * many ranges are made, the last one running to the end of the input.
 */
internal class DelimiterRangeSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val getNextMatch: (Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {

    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        var start = startIndex.coerceIn(0, input.length)
        var searchFrom = start
        var count = 0
        var next: IntRange? = null
        var done = false

        fun advance() {
            if (next != null || done) return
            if (searchFrom > input.length) {
                next = start..input.length - 1
                done = true
                return
            }
            val match = if (limit > 0 && ++count >= limit) null else getNextMatch(searchFrom)
            if (match == null) {
                next = start..input.length - 1
                done = true
                return
            }
            val (index, length) = match
            next = start until index
            start = index + length
            searchFrom = start + if (length == 0) 1 else 0
        }

        override fun hasNext(): Boolean {
            advance()
            return next != null
        }

        override fun next(): IntRange {
            advance()
            val range = next ?: throw NoSuchElementException()
            next = null
            return range
        }
    }
}
