package c.c.b

/**
 * 数组最后一个索引。
 */
public val ByteArray.k: Int
    get() = size - 1
