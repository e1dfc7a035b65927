/*
 * Row model for a room's empty-space placeholder, holding the room id and whether its button is
 * shown.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

class SpacePageEmptySpaceLayoutUIModel(
    val showButton: Boolean,
    val roomId: Long?,
) : BasicSpaceLayoutUIModel<ExtData>() {
    override fun getLayoutType() = 4505

    override fun isSameItem(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpacePageEmptySpaceLayoutUIModel) {
            roomId == item.roomId
        } else {
            false
        }
    }

    /**
     * Only showButton counts as content: two models for room 5 with showButton true and false are
     * the same row but differ in content, so the row rebinds.
     */
    override fun isSameContent(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpacePageEmptySpaceLayoutUIModel) {
            showButton == item.showButton
        } else {
            false
        }
    }
}
