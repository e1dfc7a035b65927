/*
 * Adds the optional roomId to the single-ability layout model's equality, so two cards with equal
 * inherited state but different rooms compare unequal.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel

class SpaceLargeCardValueDisplaySpaceLayoutUIModel(
    private val roomId: Long?, // 房间id
    activity: AbilityUIModel
) : SingleAbilitySpaceLayoutUIModel(activity) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardValueDisplaySpaceLayoutUIModel) return false
        if (!super.equals(other)) return false

        if (roomId != other.roomId) return false

        return true
    }

    /**
     * 31 * parent hash plus roomId's hash, with a null roomId counting as 0, so objects that are
     * equal hash the same.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (roomId?.hashCode() ?: 0)
        return result
    }
}
