/*
 * Groups layout abilities under an area code and name; copy() shares the abilities list rather
 * than duplicating it.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelArea(
    val areaCode: String?,
    val areaName: String?,
    val abilities: List<SpacePanelLayoutAbility>?
): Serializable {
    override fun toString(): String {
        return "SpacePanelArea(areaCode=$areaCode, areaName=$areaName, abilities=$abilities)"
    }
}
