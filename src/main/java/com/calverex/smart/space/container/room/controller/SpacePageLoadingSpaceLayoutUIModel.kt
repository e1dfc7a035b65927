/*
 * Holds a loading placeholder for one room, with layout type 69888, matching
 * SpacePageLoadingViewController.VIEW_TYPE. Both isSameItem and isSameContent compare only roomId,
 * so a placeholder for the same room never counts as changed and is not rebound during list
 * diffing.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

class SpacePageLoadingSpaceLayoutUIModel(
    private val roomId: Long,
) : BasicSpaceLayoutUIModel<ExtData>() {

    override fun getLayoutType(): Int {
        return 69888
    }

    override fun isSameItem(item: ISpaceLayoutUIModel<*>): Boolean {
        return item is SpacePageLoadingSpaceLayoutUIModel
                && roomId == item.roomId
    }

    override fun isSameContent(item: ISpaceLayoutUIModel<*>): Boolean {
        return item is SpacePageLoadingSpaceLayoutUIModel
                && roomId == item.roomId
    }


}
