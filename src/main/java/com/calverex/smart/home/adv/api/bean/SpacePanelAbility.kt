/*
 * Serializable description of one space panel ability: its codes, data type spec, device and panel
 * identifiers, mappings and view data. If implementationMethod is omitted, it takes the DEFAULT
 * type's value.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelAbility(
    val abilityCategory: String?,
    val abilityCode: String?,
    val abilityName: String?,
    val abilityType: String?,
    val accessMode: String?,
    val children: List<String>?,
    val dataTypeSpec: String?,
    val defaultValue: String?,
    val implementationMethod: Int? = SpacePanelImplementationMethodType.DEFAULT.typeValue,
    val devId: String?,
    val dpId: Int?,
    val group: Boolean?,
    val instanceId: String?,
    val mappings: SpacePanelMappings?,
    val parentId: Long?,
    val pid: String?,
    val spacePanelId: Long?,
    val viewData: SpacePanelViewData?

    ):Serializable{
    /**
     * Starts from the shallow copy() but gives the copy its own children list, plus mappings and
     * viewData from their own deepCopy, so it does not share those references; nulls stay null and
     * all other fields are shared as is.
     */
    fun deepCopy(): SpacePanelAbility = copy(
        children = children?.toList(),
        mappings = mappings?.deepCopy(),
        viewData = viewData?.deepCopy()

    )
}
