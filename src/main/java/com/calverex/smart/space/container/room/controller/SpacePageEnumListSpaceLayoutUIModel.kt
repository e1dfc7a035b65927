package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

/**
 * UI model of the row of an enum ability (one of its values is chosen from the row).
 * Its layout type is the one its item view controller answers (4389).
 */
class SpacePageEnumListSpaceLayoutUIModel(ability: AbilityUIModel) : SingleAbilitySpaceLayoutUIModel(ability) {

    override fun getLayoutType(): Int = 4389
}
