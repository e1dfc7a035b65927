/*
 * Bundles a space id with that space's panel info, its list of panel rules and a room
 * configuration; every field is nullable and the whole object is Serializable.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import com.calverex.smart.home.adv.api.bean.RoomConfigInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelRuleInfo
import java.io.Serializable

@Keep
data class SpacePanelBean(
    val spaceId: String?,
    val spacePanelInfo: SpacePanelInfo?,
    val spacePanelRuleInfo: List<SpacePanelRuleInfo>?,
    val appUserRoomConfig: RoomConfigInfo?,
) : Serializable
