/*
 * Declares the bind-success screen contract: the view toggles progress, shows an empty state, or
 * lists rooms alone or with device config entries; the presenter declares nothing.
 */
package com.tuya.smart.activator.result.success.mvp.contract

import com.calverex.smart.home.sdk.bean.RoomBean as RoomBaseBean
import com.tuya.smart.deviceconfig.base.bean.DevConfigFacadeBean

interface BindSuccessContract {
    interface View {

        fun setProgressVisible(isShow: Boolean)

        fun showEmptyState()

        fun showRoomList(roomList: List<RoomBaseBean>)

        fun showRoomsAndDevices(roomList: List<RoomBaseBean>, devConfigList: ArrayList<DevConfigFacadeBean>)
    }

    interface Present {
    }
}
