/*
 * Row of scene templates for one room. Its equality and hashCode are the data-class ones over
 * roomId and scenes.
 */
package com.calverex.smart.space.container.module.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/**
 * Desc:场景功能组
 *
 */
data class SpaceLargeCardSceneSpaceLayoutUIModel(
    val roomId: Long?,
    val scenes: List<SpaceLargeCardSceneUIModel>,
) : BasicSpaceLayoutUIModel<ExtData>() {

    override fun isSameContent(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpaceLargeCardSceneSpaceLayoutUIModel) {
            this.scenes == item.scenes
        } else {
            super.isSameContent(item)
        }
    }

    override fun isSameItem(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpaceLargeCardSceneSpaceLayoutUIModel) {
            // Counts as the same item only with the same room and the same scene ids in the same
            // order. For example, ids [a, b] against [b, a] count as different items.
            this.roomId == item.roomId && this.scenes.map { it.id } == item.scenes.map { it.id }
        } else {
            super.isSameItem(item)
        }
    }

}
