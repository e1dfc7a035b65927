/*
 * Serializable UI model for one ability, optionally a group holding child abilities, with mutable
 * value, unit, default and children fields. deepCopy starts from the data class copy and then
 * replaces the children list and the spec, mapping and view data objects with fresh copies,
 * recursing into each child ability. abilityValue stays shared between the original and the copy.
 * toString lists every constructor field by name.
 */
package com.calverex.smart.space.api.model

import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.api.bean.Mappings
import com.calverex.smart.space.api.bean.ViewData
import java.io.Serializable

data class AbilityUIModel(
    val abilityCategory: String?,
    val abilityCode: String?,
    val abilityName: String?,
    var abilityValue: Any?,
    var abilityUnitValue: String?,
    val children: List<String>?,
    var childrenAbilities: MutableList<AbilityUIModel>?,
    val dataTypeSpec: DataTypeSpec?,
    var defaultValue: String?,
    val implementationMethod: Int?,
    val devId: String?,
    val dpId: Int?,
    val isGroup: Boolean,
    val instanceId: String?,
    val mappings: Mappings?,
    val viewData: ViewData?
) : Serializable {

    fun deepCopy(): AbilityUIModel {
        // The safe cast gives a null dataTypeSpec instead of throwing if its deepCopy returns
        // something other than a DataTypeSpec.
        return copy(
            children = this.children?.toList(),
            childrenAbilities = this.childrenAbilities?.map { it.deepCopy() }?.toMutableList(),
            dataTypeSpec = this.dataTypeSpec?.deepCopy() as? DataTypeSpec,
            mappings = this.mappings?.deepCopy(),
            viewData = this.viewData?.deepCopy()
        )
    }

    /**
     * Prints isGroup under the label group, and has no comma between abilityValue and
     * abilityUnitValue.
     */
    override fun toString(): String {
        return "AbilityUIModel(abilityCategory=$abilityCategory, abilityCode=$abilityCode, abilityName=$abilityName, abilityValue=$abilityValue abilityUnitValue=$abilityUnitValue, children=$children, childrenAbilities=$childrenAbilities, dataTypeSpec=$dataTypeSpec, defaultValue=$defaultValue, implementationMethod=$implementationMethod, devId=$devId, dpId=$dpId, group=$isGroup, instanceId=$instanceId, mappings=$mappings, viewData=$viewData)"
    }
}
