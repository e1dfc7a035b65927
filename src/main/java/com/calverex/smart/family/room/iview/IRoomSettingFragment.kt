/*
 * Declares the callbacks a room settings screen implements for loading, errors, closing and
 * showing room info, name, tag and actions.
 */
package com.calverex.smart.family.room.iview

import com.calverex.smart.home.adv.api.bean.RoomInfoBean

interface IRoomSettingFragment {
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun showError(err:String)
    fun closePage()
    fun showRoomInfo(data:RoomInfoBean)
    fun showRoomName(roomName:String?)
    fun showRoomTag(tagName:String?)
    fun setActionVisible(isShow:Boolean)
}
