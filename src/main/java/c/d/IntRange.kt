package c.d

/**
 * A range of values of type `Int`.
 */
public class d_2(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    public override val start: Int get() = first

    public override val endInclusive: Int get() = last

    /**
     * All empty ranges compare equal, e.g. 1..0 and 5..2. hashCode returns -1 for each so that it
     * agrees with equals.
     */
    public override fun equals(other: Any?): Boolean =
            other is d_2 && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    public override fun hashCode(): Int =
            if (isEmpty()) -1 else (31 * first + last)

    public override fun isEmpty(): Boolean = first > last

    public override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: d_2 = d_2(1, 0)
    }
}
