/*
 * Describes one view by code, text, icon, colors, editable list and sub-items; deepCopy gives new
 * editable and sub-item lists, each SubList deep-copied, and toString leaves out both colors.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ViewData(
    val color: String?,
    val bgColor: String?,
    val viewCode: String?,
    var text: String?,
    val icon: String?,
    val editable: List<String>?,
    val subList: List<SubList>?
) : Serializable {
    // clone 一下内部的内容
    fun deepCopy(): ViewData = copy(
        editable = editable?.toList(),
        subList = subList?.map { it.deepCopy() }?.toList()
    )

    // color 和 bgColor 不输出
    override fun toString(): String =
        "ViewData(viewCode=$viewCode, text=$text, icon=$icon, editable=$editable, subList=$subList)"
}
