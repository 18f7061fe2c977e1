package c

/**
 * 对两个不同类型的对象，创建一个键值对。
 */
public infix fun <A, B> A.i(that: B): Pair<A, B> = Pair(this, that)
