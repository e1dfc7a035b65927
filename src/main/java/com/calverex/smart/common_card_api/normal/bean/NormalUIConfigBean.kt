/*
 * Holds nullable top, bottom, left and right spacing for the normal card template, each defaulting
 * to zero.
 */
package com.calverex.smart.common_card_api.normal.bean

/**
 * 普通卡模板上下左右间距bean
 */
data class NormalUIConfigBean(
    /** 上间距 */
    val top: Int? = 0,
    /** 下间距 */
    val bottom: Int? = 0,
    /** 左间距 */
    val left: Int? = 0,
    /** 右间距 */
    val right: Int? = 0
) {
    /**
     * A null argument matches only when all four of this bean's values are null.
     */
    fun same(data: NormalUIConfigBean?) = top == data?.top && bottom == data?.bottom
            && left == data?.left && right == data?.right
}
