/*
 * A single-ability layout model whose only override reports layout type 4356.
 */
package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.model.AbilityUIModel

/**
 *@Description 枚举显示
 */
class EnumDisplaySpaceLayoutUIModel(activity: AbilityUIModel) :
    SingleAbilitySpaceLayoutUIModel(activity) {

    override fun getLayoutType(): Int = 4356
}
