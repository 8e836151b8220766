/*
 * Checks varargs for nulls and zeros; together these let a two-number action run only when both
 * numbers are present and non-zero.
 */
package com.obraren.tool.base.ext

/**
 * 判断所有的元素是否都非空
 */
fun allNotNull(vararg args: Any?): Boolean {
    for (i in args) {
        if (i == null) {
            return false
        }
    }
    return true
}

private fun <T : Number> isNonZero(vararg args: T): Boolean {
    for (i in args) {
        if (i.toDouble() == 0.0) {
            return false
        }
    }
    return true
}

/** 若所有数值都非空且不为0，则执行action */
fun <T1 : Number, T2 : Number, R> ifAllNotNull(n1: T1?, n2: T2?, action: (T1, T2) -> R): R? {
    // Example: (5, 2) runs the action, while (5, null) or (5, 0.0) returns null without calling
    // it.
    return if (allNotNull(n1, n2) && isNonZero(n1!!, n2!!)) {
        action(n1!!, n2!!)
    } else {
        null
    }
}
