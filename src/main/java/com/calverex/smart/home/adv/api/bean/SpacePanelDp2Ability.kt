/*
 * Pairs a status JSON string with a nullable list of watch entries.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelDp2Ability(
    val statusJsonStr: String?,
    val watch: List<SpacePanelWatch>?
): Serializable {

    /**
     * Copies each watch entry so the result shares no entry objects; null stays null.
     */
    fun deepCopy(): SpacePanelDp2Ability = copy(watch = watch?.map { it.copy() }?.toList())

    /**
     * Prints under the label Dp2Ability.
     */
    override fun toString(): String {
        return "Dp2Ability(statusJsonStr=$statusJsonStr, watch=$watch)"
    }
}
