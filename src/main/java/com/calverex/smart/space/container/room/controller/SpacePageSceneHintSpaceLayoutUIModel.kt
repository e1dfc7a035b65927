/*
 * Describes a scene-hint row by its text, its open flag and the room it belongs to, and decides
 * when two rows are the same hint and when their content matches.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

data class SpacePageSceneHintSpaceLayoutUIModel(
    private val roomId: Long?,
    val hint: String,
    val open: Boolean
) : BasicSpaceLayoutUIModel<ExtData>() {

    override fun getLayoutType(): Int = 4400

    override fun isSameItem(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpacePageSceneHintSpaceLayoutUIModel) {
            // Identity is the room id alone, so two hints for one room, or two with a null roomId,
            // count as the same item.
            return this.roomId == item.roomId
        }
        return false
    }

    override fun isSameContent(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpacePageSceneHintSpaceLayoutUIModel) {
            // Data class equality compares roomId, hint and open, so toggling open changes content
            // but not identity.
            return this == item
        }
        return false
    }
}
