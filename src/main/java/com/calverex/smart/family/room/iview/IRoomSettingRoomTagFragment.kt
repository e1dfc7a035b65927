/*
 * Declares the callbacks a room tag view implements for loading, errors, closing and listing room
 * groups.
 */
package com.calverex.smart.family.room.iview

import com.calverex.smart.family.bean.RoomGroupBean

interface IRoomSettingRoomTagFragment {
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun showError(err:String)
    fun closePage()
    fun showRoomGroups(data: ArrayList<RoomGroupBean>)
}
