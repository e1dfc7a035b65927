/*
 * Serializable snapshot of a space's abilities, template, order, owner, room and version; both
 * copy helpers deep-copy the template.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpaceBean(
    val abilities: List<Ability>?,
    val template: Template?,
    val order: Int?,
    val ownerId: String?,
    val ownerType: Int?,
    val spaceId: String?,
    val roomId: Long?,
    val spaceName: String?,
    val version: String?
) : Serializable {

    /**
     * Abilities are deep-copied one by one, and the remaining fields are immutable values.
     */
    fun deepCopy(): SpaceBean {
        return copy(
            abilities = abilities?.map { it.deepCopy() },
            template = template?.deepCopy()
        )
    }

    /**
     * The given list replaces abilities as passed, without copying, and null clears them.
     */
    fun fusionAbilities(abilities: List<Ability>?): SpaceBean {
        return copy(
            abilities = abilities,
            template = template?.deepCopy()
        )
    }
}
