/*
 * Standard group of child layouts for one room. isSameItem matches by roomId, isSameContent
 * compares only the child layouts through LayoutEqualsUtil, and equals requires both.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.utils.LayoutEqualsUtil

/**
 * Desc:标准组
 *
 */
class SpaceLargeCardStandardSpaceLayoutUIModel constructor(
    val roomId: Long?,
    val showLayoutUIModels: List<ISpaceLayoutUIModel<*>>
) : BasicSpaceLayoutUIModel<ExtData>() {

    /**
     * Content ignores roomId, so two groups in different rooms with equal children have the same
     * content. Any item that is not a standard group is never the same content.
     */
    override fun isSameContent(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpaceLargeCardStandardSpaceLayoutUIModel) {
            return LayoutEqualsUtil.instance.areLayoutsEqual(
                this.showLayoutUIModels,
                item.showLayoutUIModels
            )
        }
        return false
    }

    override fun isSameItem(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpaceLargeCardStandardSpaceLayoutUIModel) {
            this.roomId == item.roomId
        } else {
            false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardStandardSpaceLayoutUIModel) return false

        if (roomId != other.roomId) return false

        return LayoutEqualsUtil.instance.areLayoutsEqual(
            this.showLayoutUIModels,
            other.showLayoutUIModels
        )
    }

    /**
     * Multiplies roomId's hash (0 when null) by 31 and adds the list's own hashCode. With a null
     * roomId, the result is just showLayoutUIModels.hashCode().
     */
    override fun hashCode(): Int {
        return (roomId?.hashCode() ?: 0) * 31 + showLayoutUIModels.hashCode()
    }


}
