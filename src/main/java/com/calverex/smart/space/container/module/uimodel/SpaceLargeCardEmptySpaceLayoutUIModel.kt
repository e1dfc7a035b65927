/*
 * Placeholder layout item for a room with no content, identified and compared only by roomId.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/**
 * Desc: 空布局
 *
 */
class SpaceLargeCardEmptySpaceLayoutUIModel(
    val roomId: Long?
) : BasicSpaceLayoutUIModel<ExtData>() {

    /**
     * Delegates to equals, which checks only roomId. Two empty items for the same room are
     * therefore both the same item and the same content.
     */
    override fun isSameContent(item: ISpaceLayoutUIModel<*>): Boolean {
        return (item is SpaceLargeCardEmptySpaceLayoutUIModel) && this == item
    }

    override fun isSameItem(item: ISpaceLayoutUIModel<*>): Boolean {
        return item is SpaceLargeCardEmptySpaceLayoutUIModel && roomId == item.roomId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardEmptySpaceLayoutUIModel) return false

        if (roomId != other.roomId) return false

        return true
    }

    /**
     * Matches equals: a null roomId hashes to 0.
     */
    override fun hashCode(): Int {
        return roomId?.hashCode() ?: 0
    }

}
