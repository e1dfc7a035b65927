/*
 * Names a space template and its areas; deepCopy builds a new area list from each Area's own
 * deepCopy result.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Template(
    val spaceTemplateCode: String?,
    val spaceTemplateName: String?,
    val areas: List<Area>?,
) : Serializable {
    // clone 一下内部的内容
    fun deepCopy(): Template = copy(
        areas = areas?.map { it.deepCopy() }
    )
}
