package com.calverex.smart.home.adv.api.bean

/**
 * An item of a list that DiffUtil compares: isSameId says two items are one row, isSameContent
 * that the row shows the same.
 */
interface BaseUIBean<T> {
    fun isSameId(another: T): Boolean

    fun isSameContent(another: T): Boolean
}
