/*
 * Holds one space panel's description as an immutable value: abilities, template, owner, room,
 * name and version, each nullable so missing fields stay null.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelInfo(
        val abilities: List<SpacePanelAbility>?,
        val template: SpacePanelTemplate?,
        val order: Int?,
        val ownerId: String?,
        val ownerType: Int?,
        val spacePanelId: Long?,
        val roomId: Long?,
        val spacePanelName: String?,
        val version: String?
) : Serializable
