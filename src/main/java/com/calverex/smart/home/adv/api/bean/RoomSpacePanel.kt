/*
 * Serializable holder that groups a room's space panel info, its panel rule list and the room
 * config entry.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RoomSpacePanel(
    var spacePanelInfo: SpacePanelInfo?,
    val spacePanelRuleInfo: List<SpacePanelRuleInfo>?,
    val appUserRoomConfig: RoomConfigInfo?
) :Serializable{

}
