package c.b

/**
 * Returns the remainder of division of [self] by [other] using the `mod` operation defined in the
 * mathematics. The result is always non-negative.
 */
internal fun Gb(self: Int, other: Int): Int {
    val mod = self % other
    // Kotlin % keeps the dividend's sign: -7 % 3 = -1, so Gb(-7, 3) returns 2.
    return if (mod >= 0) mod else mod + other
}

/**
 * Returns the difference of [self] and [other], both taken modulo [mod].
 *
 * The result is always non-negative.
 */
internal fun u(self: Int, other: Int, mod: Int): Int {
    val selfMod = Gb(self, mod)
    val otherMod = Gb(other, mod)
    // Both operands are reduced first, so the subtraction stays within (-mod, mod) and cannot
    // overflow.
    return Gb(selfMod - otherMod, mod)
}

/**
 * Returns the last value reached when stepping from [rangeStart] towards [rangeEnd] by [step].
 */
@PublishedApi
internal fun v(rangeStart: Int, rangeEnd: Int, step: Int): Int {
    return when {
        step > 0 ->
            if (rangeStart >= rangeEnd) rangeEnd
            else rangeEnd - u(rangeEnd, rangeStart, step)
        step < 0 ->
            if (rangeStart <= rangeEnd) rangeEnd
            else rangeEnd + u(rangeStart, rangeEnd, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
}
