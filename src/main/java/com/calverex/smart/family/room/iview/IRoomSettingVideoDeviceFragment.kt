/*
 * Declares the callbacks a room video device view implements for loading, errors, closing and
 * device listing.
 */
package com.calverex.smart.family.room.iview

import com.calverex.smart.family.room.bean.RoomVideoDevBean

interface IRoomSettingVideoDeviceFragment {
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun showError(err:String)
    fun closePage()
    fun showVideoDevices(devlist:List<RoomVideoDevBean>)
}
