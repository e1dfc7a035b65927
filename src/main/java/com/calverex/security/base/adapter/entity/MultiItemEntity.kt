package com.calverex.security.base.adapter.entity

/** A row of a list that shows several kinds of row; the adapter picks the row's layout by [itemType]. */
interface MultiItemEntity {
    val itemType: Int
}
