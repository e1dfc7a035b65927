package com.calverex.smart.home.adv.api.interf

import com.calverex.smart.device.list.api.bean.IRoomUIBean

/**
 * Null is passed on purpose, so implementations must handle a cleared room.
 */
interface SpaceRoomSelectCallback {

    /**
     * @param room selected room, may be null
     */
    fun onRoomSelected(room: IRoomUIBean?)
}
