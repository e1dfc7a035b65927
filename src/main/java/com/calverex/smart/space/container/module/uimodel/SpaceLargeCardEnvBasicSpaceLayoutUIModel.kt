/*
 * Group item for a space's environment layouts, holding the space name, a show-more flag and the
 * child layouts to show. isSameItem matches by roomId alone. isSameContent compares name, flag and
 * children, with the child lists checked through LayoutEqualsUtil.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.utils.LayoutEqualsUtil

/**
 * Desc: ENV功能组
 *
 */
data class SpaceLargeCardEnvBasicSpaceLayoutUIModel(
    val spaceName: String?,
    val roomId: Long?,
    val showMore: Boolean?,
    val showLayoutUIModels: List<ISpaceLayoutUIModel<*>>
) : BasicSpaceLayoutUIModel<ExtData>() {

    /**
     * roomId is not compared here; only isSameItem and equals check it.
     */
    override fun isSameContent(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpaceLargeCardEnvBasicSpaceLayoutUIModel) {
            this.spaceName == item.spaceName && showMore == item.showMore && LayoutEqualsUtil.instance.areLayoutsEqual(
                this.showLayoutUIModels,
                item.showLayoutUIModels
            )
        } else {
            false
        }
    }

    override fun isSameItem(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpaceLargeCardEnvBasicSpaceLayoutUIModel) {
            this.roomId == item.roomId
        } else {
            false
        }
    }

    /**
     * Overrides the data-class equals so the child list is compared with LayoutEqualsUtil instead
     * of List.equals. hashCode stays the generated one over all four properties.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardEnvBasicSpaceLayoutUIModel) return false

        if (spaceName != other.spaceName) return false
        if (showMore != other.showMore) return false
        if (roomId != other.roomId) return false

        return LayoutEqualsUtil.instance.areLayoutsEqual(
            this.showLayoutUIModels,
            other.showLayoutUIModels
        )
    }
}
