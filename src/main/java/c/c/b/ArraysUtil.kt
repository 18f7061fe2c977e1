package c.c.b

/**
 * Returns a [List][kotlin.collections.List<T>] that wraps the original array.
 */
public fun <T> Array<out T>.asList(): List<T> {
    // Delegates to ArraysUtilJVM for the JVM-specific list view.
    return ArraysUtilJVM.asList(this)
}
