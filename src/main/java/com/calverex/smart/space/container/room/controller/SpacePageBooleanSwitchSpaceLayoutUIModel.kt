package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

/**
 * UI model of the switch row of a boolean ability (a device or group that turns on and off); [isBusy] is set while a switch is being sent and cleared by its answer, so a second tap waits.
 * Its layout type is the one its item view controller answers (4386).
 */
class SpacePageBooleanSwitchSpaceLayoutUIModel(ability: AbilityUIModel) : SingleAbilitySpaceLayoutUIModel(ability) {

    var isBusy: Boolean = false

    override fun getLayoutType(): Int = 4386
}
