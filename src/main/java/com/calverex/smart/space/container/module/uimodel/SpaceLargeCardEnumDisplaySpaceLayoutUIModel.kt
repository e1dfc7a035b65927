/*
 * Single-ability enum display item that adds roomId to the equality defined by
 * SingleAbilitySpaceLayoutUIModel.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

/**
 * Desc:枚举 布局
 *
 */

class SpaceLargeCardEnumDisplaySpaceLayoutUIModel constructor(
    private val roomId: Long?,
    activity: AbilityUIModel,
) :
    SingleAbilitySpaceLayoutUIModel(activity) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardEnumDisplaySpaceLayoutUIModel) return false
        if (!super.equals(other)) return false

        if (roomId != other.roomId) return false

        return true
    }

    /**
     * Folds roomId into the parent's hash as 31 * super.hashCode() plus roomId's hash, using 0 for
     * a null roomId, mirroring equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (roomId?.hashCode() ?: 0)
        return result
    }

}
