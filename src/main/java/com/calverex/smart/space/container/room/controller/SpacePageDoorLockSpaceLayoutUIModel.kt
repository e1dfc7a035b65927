package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

/**
 * UI model of the door lock row (a boolean ability of service type, opened by sliding); [isLoading] is set while the unlock is being sent and cleared by its answer.
 * Its layout type is the one its item view controller answers (4387).
 */
class SpacePageDoorLockSpaceLayoutUIModel(ability: AbilityUIModel) : SingleAbilitySpaceLayoutUIModel(ability) {

    var isLoading: Boolean = false

    override fun getLayoutType(): Int = 4387
}
