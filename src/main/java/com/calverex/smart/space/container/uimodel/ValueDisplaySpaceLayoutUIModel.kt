/*
 * A single-ability layout model whose only override reports layout type 4371.
 */
package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.model.AbilityUIModel

/**
 *@Description 数值显示
 */
class ValueDisplaySpaceLayoutUIModel(activity: AbilityUIModel):SingleAbilitySpaceLayoutUIModel(activity) {
    override fun getLayoutType(): Int = 4371
}
