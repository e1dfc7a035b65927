/*
 * Serializable area record whose deepCopy builds a new abilities list holding a copy of each
 * LayoutAbility.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Area(
    val areaCode: String?,
    val areaName: String?,
    val index: Int?,
    val abilities: List<LayoutAbility>?
): Serializable {

    fun deepCopy(): Area = copy(abilities = abilities?.map { it.copy() })
}
