/*
 * Groups three nullable mappings between abilities, data points and services, and can build a copy
 * that has its own ability list.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelMappings(
        val ability2Dp: List<SpacePanelAbility2Dp>?,
        val dp2Ability: SpacePanelDp2Ability?,
        val ability2Service: SpacePanelAbility2Service?
) : Serializable {

    fun deepCopy(): SpacePanelMappings {
        // A null part stays null; each ability element is copied, and the other two mappings use
        // their own deepCopy.
        return SpacePanelMappings(
                ability2Dp = this.ability2Dp?.map { it.copy() }?.toList(),
                dp2Ability = this.dp2Ability?.deepCopy(),
                ability2Service = this.ability2Service?.deepCopy()
        )
    }

    // ability2Service is left out of the string form
    override fun toString(): String {
        return "Mappings(ability2Dp=$ability2Dp, dp2Ability=$dp2Ability)"
    }
}
