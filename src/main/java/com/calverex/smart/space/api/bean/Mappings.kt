/*
 * Holds the ability2Dp list plus the dp2Ability and ability2Service mappings, with deepCopy to
 * duplicate them.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Mappings(val ability2Dp: List<Ability2Dp>?, val dp2Ability: Dp2Ability?, val ability2Service: Ability2Service?) : Serializable {

    fun deepCopy(): Mappings {
        // Each ability2Dp element gets a data-class copy in a new list, and the other two parts
        // use their own deepCopy; null parts stay null.
        return Mappings(ability2Dp?.map { it.copy() }?.toList(), dp2Ability?.deepCopy(), ability2Service?.deepCopy())
    }

    /**
     * ability2Service is not included in the text.
     */
    override fun toString(): String {
        return "Mappings(ability2Dp=$ability2Dp, dp2Ability=$dp2Ability)"
    }
}
