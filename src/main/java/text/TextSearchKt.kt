/*
 * Provides CharSequence search, trim and split extensions. For case-sensitive String receivers
 * they use java.lang.String's own search; otherwise they scan index by index with
 * regionMatchesImpl. indexOf and lastIndexOf feed indexOfImpl. split picks splitByDelimiter for
 * one non-empty delimiter, and otherwise builds ranges through delimiterRanges and findAnyOfImpl,
 * which tries every delimiter at each position.
 */
package text

fun CharSequence.lastIndex(): Int {
    return length - 1
}

fun CharSequence.indexOf(
    string: String,
    startIndex: Int = 0,
    ignoreCase: Boolean = false
): Int {
    return if (!ignoreCase && this is String) {
        // call java.lang.String's own method, not this extension
        (this as java.lang.String).indexOf(string, startIndex)
    } else {
        indexOfImpl(string, startIndex, length, ignoreCase)
    }
}

fun CharSequence.lastIndexOf(
    string: String,
    startIndex: Int = lastIndex(),
    ignoreCase: Boolean = false
): Int {
    return if (!ignoreCase && this is String) {
        // call java.lang.String's own method, not this extension
        (this as java.lang.String).lastIndexOf(string, startIndex)
    } else {
        indexOfImpl(string, startIndex, 0, ignoreCase, true)
    }
}


/**
 * Scans forward past leading whitespace, then backward from the end past trailing whitespace. For
 * "  ab " startIndex stops at 2 and endIndex at 3, giving "ab". An all-whitespace or empty input
 * ends with startIndex one past endIndex, giving an empty result.
 */
fun CharSequence.trim(): CharSequence {

    var startIndex = 0
    var endIndex = length - 1
    var startFound = false

    while (startIndex <= endIndex) {
        val index = if (startFound) endIndex else startIndex
        val match = this[index].isWhitespace()

        if (!startFound) {
            if (!match)
                startFound = true
            else
                startIndex += 1
        } else {
            if (!match)
                break
            else
                endIndex -= 1
        }
    }

    return subSequence(startIndex, endIndex + 1)
}

fun CharSequence.substring(range: IntRange): String {
    // The range end is inclusive, hence the +1: range 1..2 of "abcd" gives "bc".
    return subSequence(range.start, range.endInclusive + 1).toString()
}

fun CharSequence.regionMatchesImpl(thisOffset: Int, other: CharSequence, otherOffset: Int, length: Int, ignoreCase: Boolean): Boolean {
    // Out-of-bounds regions yield false instead of throwing; a zero length passes these checks,
    // and the empty loop then returns true.
    if (otherOffset < 0 || thisOffset < 0 || thisOffset > this.length - length || otherOffset > other.length - length)
        return false

    for (index in 0..length-1) {
        if (!this[thisOffset + index].equals(other[otherOffset + index], ignoreCase = ignoreCase))
            return false
    }

    return true
}


// Searches forward (or backward when last is true) for the first index where other matches.
private fun CharSequence.indexOfImpl(other: CharSequence, startIndex: Int, endIndex: Int, ignoreCase: Boolean, last: Boolean = false): Int {
    // Forward search runs from startIndex up to endIndex inclusive, capped at length, so an empty
    // pattern can match at length. Backward search runs from startIndex, capped at the last index,
    // down to endIndex. For "abc" searched backward from 5, the scan starts at 2.
    val indices: IntProgression = if (!last) startIndex.coerceAtLeast(0)..endIndex.coerceAtMost(length) else startIndex.coerceAtMost(lastIndex()).downTo(endIndex.coerceAtLeast(0))

    if (this is String && other is String) {
        for (index in indices) {
            if (other.regionMatches(0, this, index, other.length, ignoreCase))
                return index
        }
    } else {
        for (index in indices) {
            if (other.regionMatchesImpl(0, this, index, other.length, ignoreCase))
                return index
        }
    }

    return -1
}


// Finds the first position at which any of the strings occurs, together with the matching string.
private fun CharSequence.findAnyOfImpl(strings: Collection<String>, startIndex: Int, ignoreCase: Boolean, last: Boolean): Pair<Int, String>? {
    // A single case-sensitive string skips the per-index loop and uses indexOf or lastIndexOf
    // directly.
    if (!ignoreCase && strings.size == 1) {
        val string = strings.single()
        val index = if (!last) this.indexOf(string, startIndex) else this.lastIndexOf(string, startIndex)
        return if (index < 0) null else index to string
    }

    val indices: IntProgression = if (!last) startIndex.coerceAtLeast(0)..length else startIndex.coerceAtMost(lastIndex()).downTo(0)

    if (this is String) {
        for (index in indices) {
            // At each position the strings are tried in collection order, so the first listed
            // match wins, not the longest: with "a" listed before "ab", input "ab" matches "a".
            val matchingString = strings.firstOrNull { it.regionMatches(0, this, index, it.length, ignoreCase) }
            if (matchingString != null)
                return index to matchingString
        }
    } else {
        for (index in indices) {
            val matchingString = strings.firstOrNull { it.regionMatchesImpl(0, this, index, it.length, ignoreCase) }
            if (matchingString != null)
                return index to matchingString
        }
    }

    return null
}


// Lazily yields the ranges of the parts between the delimiters.
private fun CharSequence.delimiterRanges(delimiters: Array<out String>, startIndex: Int = 0, ignoreCase: Boolean = false, limit: Int = 0): Sequence<IntRange> {
    require(limit >= 0) { "Limit must be non-negative, but was $limit." }
    val delimitersList = delimiters.asList()

    // Each match is turned into its start index and delimiter length.
    return DelimiterRangeSequence(this, startIndex, limit, { currentIndex ->
        findAnyOfImpl(delimitersList, currentIndex, ignoreCase = ignoreCase, last = false)?.let { it.first to it.second.length }
    })
}

fun CharSequence.splitToSequence(vararg delimiters: String, ignoreCase: Boolean = false, limit: Int = 0): Sequence<String> {
    return delimiterRanges(delimiters, ignoreCase = ignoreCase, limit = limit).map { substring(it) }
}

fun CharSequence.split(vararg delimiters: String, ignoreCase: Boolean = false, limit: Int = 0): List<String> {
    // An empty single delimiter goes through delimiterRanges instead.
    if (delimiters.size == 1) {
        val delimiter = delimiters[0]
        if (!delimiter.isEmpty()) {
            return splitByDelimiter(delimiter, ignoreCase, limit)
        }
    }

    return delimiterRanges(delimiters, ignoreCase = ignoreCase, limit = limit).asIterable().map { substring(it) }
}

private fun CharSequence.splitByDelimiter(delimiter: String, ignoreCase: Boolean, limit: Int): List<String> {
    // Checked here as well because this path bypasses delimiterRanges.
    require(limit >= 0) { "Limit must be non-negative, but was $limit." }

    var currentOffset = 0
    var nextIndex = indexOf(delimiter, currentOffset, ignoreCase)
    // When there is no delimiter or the limit is 1, the whole input is returned as a single
    // element.
    if (nextIndex == -1 || limit == 1) {
        return listOf(this.toString())
    }

    // With limit 2 and "a,b,c", "a" is added, the loop then breaks, and "b,c" becomes the last
    // part; with no limit the result is "a", "b", "c".
    val isLimited = limit > 0
    val result = ArrayList<String>(if (isLimited) limit.coerceAtMost(10) else 10)
    do {
        result.add(subSequence(currentOffset, nextIndex).toString())
        currentOffset = nextIndex + delimiter.length
        // the last part takes the rest of the input
        if (isLimited && result.size == limit - 1) break
        nextIndex = indexOf(delimiter, currentOffset, ignoreCase)
    } while (nextIndex != -1)

    // The remainder is always appended, so a trailing delimiter gives an empty last element: "a,"
    // splits into "a" and "".
    result.add(subSequence(currentOffset, length).toString())
    return result
}
