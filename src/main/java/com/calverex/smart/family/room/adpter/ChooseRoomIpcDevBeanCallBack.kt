package com.calverex.smart.family.room.adpter

/**
 * The room's video device list tells its page when the checked device changes (true when it differs
 * from the device checked at load).
 */
interface ChooseRoomIpcDevBeanCallBack {

    fun onDeviceChecked(isChecked: Boolean): Boolean
}
