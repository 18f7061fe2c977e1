/*
 * Wraps one element in an immutable single-element java.util list.
 */
package c.c.b

public fun <T> pa(element: T): List<T> = java.util.Collections.singletonList(element)
