/*
 * Row model for a room's edit entry, holding the room id and the space name shown in its text.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

class SpacePageEditSpaceLayoutUIModel(
    val roomId: Long?,
    val spaceName: String?,
) : BasicSpaceLayoutUIModel<ExtData>() {
    override fun getLayoutType() = 4388

    /**
     * Rows count as the same entry when their room ids are equal, and two null ids also match.
     */
    override fun isSameItem(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpacePageEditSpaceLayoutUIModel) {
            roomId == item.roomId
        } else {
            false
        }
    }

    /**
     * Only the name is compared, so with equal room ids a changed name makes the row rebind.
     */
    override fun isSameContent(item: ISpaceLayoutUIModel<*>): Boolean {
        return if (item is SpacePageEditSpaceLayoutUIModel) {
            spaceName == item.spaceName
        } else {
            false
        }
    }
}
