/*
 * Declares callbacks a room list screen gives its presenter to show loading, errors, room groups,
 * deletions and closing.
 */
package com.calverex.smart.family.roomwithtag.iview

import com.calverex.smart.family.bean.RoomGroupBean

/**
 * 房间列表展示view
 */
interface IRoomsListManagementFragment {
    fun closePage()
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun showError(err: String)
    fun showRoomGroups(data: List<RoomGroupBean>)
    /**
     * Receives the id of a room whose removal the view model has reported.
     */
    fun onRoomDeleted(id: Long)
}
