/*
 * Declares callbacks a room tag screen gives its presenter: closing, loading dialog, errors, one
 * room group.
 */
package com.calverex.smart.family.roomwithtag.iview

import com.calverex.smart.family.bean.RoomGroupBean

interface IRoomTagFragment {
    fun closePage()
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun showError(err: String)

    fun showRoomGroup(data: RoomGroupBean)
}
