/*
 * Callback interface whose single method passes an IRoomUIBean to whoever implements it.
 */
package com.calverex.smart.rooms.devices

import com.calverex.smart.device.list.api.bean.IRoomUIBean

interface OnRoomActiveListener {
    fun onRoomActive(room: IRoomUIBean)
}
