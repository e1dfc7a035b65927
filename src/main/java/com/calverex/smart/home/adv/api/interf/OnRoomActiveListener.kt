package com.calverex.smart.home.adv.api.interf

import com.calverex.smart.device.list.api.bean.IRoomUIBean

/**
 * select room listener
 */
interface OnRoomActiveListener {

    /**
     * selected room callback
     * @param room selected room
     */
    fun onRoomActive(room: IRoomUIBean)
}
