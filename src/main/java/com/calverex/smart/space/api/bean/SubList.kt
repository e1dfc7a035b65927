/*
 * Serializable item with key, text, icon and colors; deepCopy builds a new editable list, so
 * changing the copy's list leaves the original alone.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SubList(
    val key: String?,
    val text: String?,
    val editable: List<String>?,
    val icon: String?,
    val color: String?,
    val bgColor: String?
) : Serializable {
    // clone 一下内部的内容
    fun deepCopy(): SubList = copy(
        editable = editable?.toList()
    )
}
